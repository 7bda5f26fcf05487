/*
 * Types the emoji the popup reports as selected into the controller's current input connection.
 * The commit is skipped while no connection is set or the emoji is null.
 */
package hani.momanii.supernova_emoji_library.input;

import android.annotation.SuppressLint;

import hani.momanii.supernova_emoji_library.Helper.EmojiSelectListener;
import hani.momanii.supernova_emoji_library.emoji.Emoji;

class EmojiInputListener implements EmojiSelectListener {
    final EmojiController controller;

    EmojiInputListener(EmojiController controller) {
        this.controller = controller;
    }

    @SuppressLint("NewApi")
    @Override
    public void onEmojiSelected(Emoji emoji) {
        if (controller.inputConnection != null && emoji != null) {
            // A new cursor position of 1 puts the cursor just after the committed text.
            controller.inputConnection.commitText(emoji.getEmoji(), 1);
        }
    }
}
