/*
 * Completion callback for one recent-sticker cell. It keeps neither constructor argument and only
 * logs a failed load.
 */
package live.picker;

import android.util.Log;
import android.widget.ImageView;

import com.koushikdutta.async.future.FutureCallback;

/**
 * Load result of a RecentStickerAdapter cell; a failed load is logged.
 */
class RecentImageCallback implements FutureCallback<ImageView> {
	RecentImageCallback(RecentStickerAdapter adapter, RecentViewHolder holder) {
		// The row needs nothing on success: the loader has already set the image.
	}

	@Override
	public void onCompleted(Exception e, ImageView result) {
		// A null exception means the load succeeded; result is never read.
		if (e != null) Log.e("RecentImage", "recent sticker not loaded", e);
	}
}
