/*
 * Handles a tap on a page's sticker. It moves the name to the front of the recent list and stores
 * the name and index in the shared sticker storage. It then calls openRecentApp on the keyboard
 * instance.
 */
package live.picker;

import android.view.View;

import com.evrivan.evrivan.LiveSoftKeyboard;
import com.evrivan.evrivan.StickerStorage;

class StickerClickListener implements View.OnClickListener {
    final StickerAdapter adapter;
    private final int position;

    StickerClickListener(StickerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        RecentStore.getInstance(adapter.context).addRecent(adapter.items.get(position));
        StickerStorage.selectedSticker = adapter.items.get(position);
        StickerStorage.selectedIndex = position;
        ((LiveSoftKeyboard) LiveSoftKeyboard.instance).openRecentApp();
    }
}
