/*
 * Handles a tap on a recent sticker. It records the sticker's name and index in the shared sticker
 * storage, then calls openRecentApp on the keyboard's static instance.
 */
package live.picker;

import android.view.View;

import com.evrivan.evrivan.LiveSoftKeyboard;
import com.evrivan.evrivan.StickerStorage;

class RecentClickListener implements View.OnClickListener {
    final RecentStickerAdapter adapter;
    private final int position;

    RecentClickListener(RecentStickerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        StickerStorage.selectedSticker = adapter.items.get(position);
        StickerStorage.selectedIndex = position;
        ((LiveSoftKeyboard) LiveSoftKeyboard.instance).openRecentApp();
    }
}
