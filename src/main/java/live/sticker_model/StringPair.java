/*
 * Pairs one store entry's thumbnail URL with the URL of its zip archive.
 */
package live.sticker_model;

public class StringPair {
    public String thumbnailUrl;
    public String archiveUrl;
    public static String defaultCode = "44";

    public StringPair(String thumbnailUrl, String archiveUrl){
        this.thumbnailUrl = thumbnailUrl;
        this.archiveUrl = archiveUrl;
    }
}
