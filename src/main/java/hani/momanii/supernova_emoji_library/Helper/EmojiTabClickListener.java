package hani.momanii.supernova_emoji_library.Helper;

import android.view.View;

class EmojiTabClickListener implements View.OnClickListener {
    final EmojiPopup popup;
    private final int group;

    EmojiTabClickListener(EmojiPopup popup, int group) {
        this.popup = popup;
        this.group = group;
    }

    @Override
    public void onClick(View v) {
        popup.showGroup(group);
    }
}
