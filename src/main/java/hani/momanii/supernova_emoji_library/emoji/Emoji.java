/*
 * Wraps one emoji string; getEmoji returns exactly the string it was built with.
 */
package hani.momanii.supernova_emoji_library.emoji;

/**
 * One emoji, held as the plain Unicode string that is typed.
 */
public class Emoji {
    private final String emoji;

    public Emoji(String emoji) {
        this.emoji = emoji;
    }

    public String getEmoji() {
        return emoji;
    }
}
