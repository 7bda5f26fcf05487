/*
 * Grid item handler for an EmojiPopup: the tapped item, read as a String, is wrapped in a new
 * Emoji and passed to the popup's listener field, read at click time.
 */
package hani.momanii.supernova_emoji_library.Helper;

import android.view.View;
import android.widget.AdapterView;

import hani.momanii.supernova_emoji_library.emoji.Emoji;

/**
 * Hands the tapped emoji to the popup's listener.
 */
class EmojiClickListener implements AdapterView.OnItemClickListener {
    final EmojiPopup popup;

    EmojiClickListener(EmojiPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        popup.listener.onEmojiSelected(new Emoji((String) parent.getItemAtPosition(position)));
    }
}
