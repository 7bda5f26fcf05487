/*
 * Handles a tap on a pack grid cell. It stores the sticker and its position in StickerStorage,
 * then calls openRecentApp on the keyboard instance; recents are not updated.
 */
package live.dynamic_stickers;

import android.view.View;

import com.evrivan.evrivan.LiveSoftKeyboard;
import com.evrivan.evrivan.StickerStorage;

class StickerPackClickListener implements View.OnClickListener {
	final StickerPackAdapter adapter;
	private final int position;

	StickerPackClickListener(StickerPackAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public void onClick(View view) {
		StickerStorage.selectedSticker = this.adapter.stickers.get(this.position);
		StickerStorage.selectedIndex = this.position;
		((LiveSoftKeyboard) LiveSoftKeyboard.instance).openRecentApp();
	}
}
