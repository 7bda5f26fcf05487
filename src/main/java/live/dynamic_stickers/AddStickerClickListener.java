/*
 * Opens OnlineStickerActivity from the popup's add button, first setting storeCategory to
 * "sticker" so the download tasks use the sticker folders.
 */
package live.dynamic_stickers;

import android.content.Intent;
import android.view.View;

import com.evrivan.evrivan.StickerStorage;

class AddStickerClickListener implements View.OnClickListener {
	final StickerPopupWindow panel;

	AddStickerClickListener(StickerPopupWindow panel) {
		this.panel = panel;
	}

	public void onClick(View view) {
		StickerStorage.storeCategory = "sticker";
		Intent intent = new Intent(this.panel.context, OnlineStickerActivity.class);
		// Starting an activity from a context that is not an activity requires this flag.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		this.panel.context.startActivity(intent);
	}
}
