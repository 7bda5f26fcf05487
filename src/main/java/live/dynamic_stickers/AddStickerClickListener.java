package live.dynamic_stickers;

import android.content.Intent;
import android.view.View;

import com.evrivan.evrivan.StickerStorage;

class AddStickerClickListener implements View.OnClickListener {
	final StickerPopupWindow panel;

	AddStickerClickListener(StickerPopupWindow paramStickerPanel) {
		this.panel = paramStickerPanel;
	}

	public void onClick(View paramView) {
		// Makes StickerDownloadTask use the sticker directories.
		StickerStorage.storeCategory = "sticker";
		Intent localIntent = new Intent(this.panel.context, OnlineStickerActivity.class);
		// New-task flag, which the platform requires when the context is not an Activity.
		localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		this.panel.context.startActivity(localIntent);
	}
}
