/*
 * Handles a tap on one thumbnail of a StickerListAdapter grid, using the position captured when
 * the cell was built.
 */
package live.dynamic_stickers;

import android.view.View;

import com.evrivan.evrivan.LiveSoftKeyboard;
import com.evrivan.evrivan.StickerStorage;

class StickerThumbClickListener implements View.OnClickListener {
    final StickerListAdapter adapter;
    private final int position;

    StickerThumbClickListener(StickerListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    /**
     * Records the sticker as recent, then stores it and its position in StickerStorage before
     * openRecentApp runs.
     */
    public void onClick(View view) {

        // The string the adapter loaded as the thumbnail URL is what goes to recents and to the
        // selection.
        RecentStickers.getInstance(this.adapter.context).addRecent(this.adapter.stickers.get(this.position));
        StickerStorage.selectedSticker = this.adapter.stickers.get(this.position);
        StickerStorage.selectedIndex = this.position;
        ((LiveSoftKeyboard) LiveSoftKeyboard.instance).openRecentApp();
    }
}
