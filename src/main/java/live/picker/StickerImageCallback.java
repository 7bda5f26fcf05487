/*
 * Completion callback for one StickerAdapter cell. On success it starts the adapter's fadeIn
 * animation on the holder's image view; on failure it only logs the exception.
 */
package live.picker;

import android.util.Log;
import android.widget.ImageView;

import com.koushikdutta.async.future.FutureCallback;

/**
 * Load result of a StickerAdapter cell: the loaded image fades in, a failed load is logged.
 */
class StickerImageCallback implements FutureCallback<ImageView> {
	/**
	 * Kept for its fadeIn animation, which is shared by every cell of the adapter.
	 */
	final StickerAdapter adapter;
	final StickerViewHolder holder;

	StickerImageCallback(StickerAdapter adapter, StickerViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onCompleted(Exception e, ImageView result) {
		if (e != null) {
			Log.e("StickerImage", "sticker not loaded", e);
		} else {
			// Starts only when there is no exception, so a failed cell never fades in.
			holder.image.startAnimation(adapter.fadeIn);
		}
	}
}
