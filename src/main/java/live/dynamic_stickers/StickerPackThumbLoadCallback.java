/*
 * Completion callback for one pack thumbnail load. The constructor takes the adapter and the row
 * holder but keeps neither. onCompleted only logs a failed load with its exception.
 */
package live.dynamic_stickers;

import android.util.Log;
import android.widget.ImageView;

import com.koushikdutta.async.future.FutureCallback;

/**
 * Load result of a StickerPackAdapter row's thumbnail; a failed load is logged.
 */
class StickerPackThumbLoadCallback implements FutureCallback<ImageView> {
    StickerPackThumbLoadCallback(StickerPackAdapter adapter, StickerPackViewHolder holder) {
        // The row needs nothing on success: the loader has already set the image.
    }

    @Override
    public void onCompleted(Exception e, ImageView result) {
        // A null exception means the load succeeded; result is never read.
        if (e != null) Log.e("StickerPackThumbLoad", "thumbnail not loaded", e);
    }
}
