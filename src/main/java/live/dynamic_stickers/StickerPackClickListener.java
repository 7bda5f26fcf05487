package live.dynamic_stickers;

import android.view.View;

import com.evrivan.evrivan.LiveSoftKeyboard;
import com.evrivan.evrivan.StickerStorage;

class StickerPackClickListener implements View.OnClickListener {
	final StickerPackAdapter adapter;
	private final int position;

	StickerPackClickListener(StickerPackAdapter paramStickerListAdapter, int paramInt) {
		this.adapter = paramStickerListAdapter;
		this.position = paramInt;
	}

	/**
	 * Selects the sticker without recording it as recent. The selection is stored before
	 * openRecentApp runs.
	 */
	public void onClick(View paramView) {
		StickerStorage.selectedSticker = (String) this.adapter.stickers.get(this.position);
		StickerStorage.selectedIndex = this.position;
		((LiveSoftKeyboard) LiveSoftKeyboard.instance).openRecentApp();
	}
}
