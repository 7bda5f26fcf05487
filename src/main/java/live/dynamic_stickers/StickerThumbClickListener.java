package live.dynamic_stickers;

import android.view.View;

import com.evrivan.evrivan.LiveSoftKeyboard;
import com.evrivan.evrivan.StickerStorage;

class StickerThumbClickListener implements View.OnClickListener {
    final StickerListAdapter adapter;
    private final int position;

    StickerThumbClickListener(StickerListAdapter a, int index) {
        this.adapter = a;
        this.position = index;
    }

    /**
     * Records the sticker as recent, then stores it and its index in StickerStorage before
     * openRecentApp runs.
     */
    public void onClick(View paramView) {

        RecentStickers.getInstance(this.adapter.context).addRecent((String) this.adapter.stickers.get(this.position));
        StickerStorage.selectedSticker = (String) this.adapter.stickers.get(this.position);
        StickerStorage.selectedIndex = this.position;
        ((LiveSoftKeyboard) LiveSoftKeyboard.instance).openRecentApp();
    }
}
