/*
 * Loads the online sticker list off the UI thread. onPreExecute shows statusText, loadStickers
 * stores fetchStickers' result in activity.stickers, and showStickers hides statusText and passes
 * a non-empty list to the adapter.
 */
package live.dynamic_stickers;

import android.os.AsyncTask;
import android.view.View;

public class StickerLoadTask extends AsyncTask {
    final OnlineStickerActivity activity;

    public StickerLoadTask(OnlineStickerActivity paramStickerActivity) {
        this.activity = paramStickerActivity;
    }

    protected Void loadStickers(Void... params) {
        activity.stickers = activity.fetchStickers();


		return null;
    }

    protected void showStickers(Void result) {
        activity.statusText.setVisibility(View.GONE);
        // An empty result leaves the adapter's current items in place.
        if (activity.stickers.size() > 0 && activity.stickers != null) {
            activity.adapter.setItems(activity.stickers);
        }

        super.onPostExecute(result);
    }

    @Override
    protected Object doInBackground(Object... args) {
        // The execute arguments are not used; loadStickers is called with none.
        return loadStickers();
    }

    @Override
    protected void onPostExecute(Object result) {
        showStickers((Void) result);
    }

    @Override
    protected void onPreExecute() {
        activity.statusText.setVisibility(View.VISIBLE);
        super.onPreExecute();
    }
}
