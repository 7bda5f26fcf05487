package live.dynamic_stickers;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import live.sticker_model.StringPair;

/**
 * Starts a download for the tapped row when the network is available; otherwise it only shows a
 * toast.
 */
class StickerItemClickListener implements AdapterView.OnItemClickListener {
	final OnlineStickerActivity activity;

	StickerItemClickListener(OnlineStickerActivity paramStickerActivity) {
		this.activity = paramStickerActivity;
	}

	public void onItemClick(AdapterView<?> adapterView, View paramView, int paramInt, long paramLong) {
		StringPair localStringPair = (StringPair) adapterView.getItemAtPosition(paramInt);
		if (this.activity.isNetworkAvailable()) {
			this.activity.leaving = true;
			// The position lets the finished task remove this row.
			new StickerDownloadTask(this.activity, localStringPair.thumbnailUrl, localStringPair.archiveUrl, paramInt).execute(new Void[0]);
			return;
		}
		Toast.makeText(this.activity.getApplicationContext(), "No Internet Connection Found", Toast.LENGTH_SHORT).show();
	}
}
