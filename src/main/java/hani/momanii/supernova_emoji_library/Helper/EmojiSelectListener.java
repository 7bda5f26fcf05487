/*
 * Callback through which one chosen Emoji is reported.
 */
package hani.momanii.supernova_emoji_library.Helper;

import hani.momanii.supernova_emoji_library.emoji.Emoji;

public interface EmojiSelectListener {
    void onEmojiSelected(Emoji emoji);
}
