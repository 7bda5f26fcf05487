package live.slider;

import android.os.AsyncTask;

/**
 * Starts the sticker asset copy off the UI thread and marks the activity as loaded.
 */
public class PreloadTask extends AsyncTask<Void, Void, Void> {
    final LiveSliderActivity activity;

    public PreloadTask(LiveSliderActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        activity.prefetch();
        return null;
    }

    @Override
    protected void onPostExecute(Void data) {
        super.onPostExecute(data);
        // Runs on the UI thread once prefetch has returned, that is once the copy is done.
        activity.loaded = true;
    }
}
