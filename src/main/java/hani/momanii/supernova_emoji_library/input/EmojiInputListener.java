package hani.momanii.supernova_emoji_library.input;

import android.annotation.SuppressLint;

import hani.momanii.supernova_emoji_library.Helper.EmojiSelectListener;
import hani.momanii.supernova_emoji_library.emoji.Emoji;

class EmojiInputListener implements EmojiSelectListener {
    final EmojiController controller;

    EmojiInputListener(EmojiController c) {
        controller = c;
    }

    @SuppressLint("NewApi")
    @Override
    public void onEmojiSelected(Emoji e) {
        // A selection made before an input connection is set, or a null emoji, is dropped instead
        // of committed.
        if (controller.inputConnection != null && e != null) {
            // A new cursor position of 1 puts the cursor just after the inserted emoji.
            controller.inputConnection.commitText(e.getEmoji(), 1);
        }
    }
}
