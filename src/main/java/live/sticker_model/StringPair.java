package live.sticker_model;

public class StringPair {
    public String archiveUrl;
    public String previewPath;
    public static String defaultCode = "44";

    public StringPair(String archiveUrl, String previewPath){
        this.archiveUrl = archiveUrl;
        this.previewPath = previewPath;
    }
}
