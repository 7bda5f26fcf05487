/*
 * Runs after StickerDownloadTask succeeds. In the background it loads the category files of the
 * unzipped pack for the current storeCategory. Then, on the UI thread, it closes the download
 * progress dialog, shows an interstitial ad and shows a completion toast.
 */
package live.dynamic_stickers;

import android.os.AsyncTask;
import android.widget.Toast;

import com.evrivan.evrivan.AdManager;
import com.evrivan.evrivan.StickerStorage;

public class DownloadCompleteTask extends AsyncTask {
	final OnlineStickerActivity activity;

	public DownloadCompleteTask(OnlineStickerActivity activity) {
		this.activity = activity;
	}

	protected Void installSticker(Void... params) {
		if (StickerStorage.storeCategory.equals("sticker")) {
			// The pack name is activity.storageDir's file name before its last dot, trimmed:
			// cats.png gives cats.
			StickerStorage.loadCategoryFiles(this.activity.storageDir.getName().substring(0, this.activity.storageDir.getName().lastIndexOf(".")).trim(), "sticker");
		} else if (StickerStorage.storeCategory.equals("gif")) {
			StickerStorage.loadCategoryFiles(this.activity.storageDir.getName().substring(0, this.activity.storageDir.getName().lastIndexOf(".")).trim(), "gif");
		}

		return null;
	}

	protected void onInstallFinished(Void result) {
		// Each UI step is wrapped so that an exception from it does not stop the later steps.
		try {
			this.activity.progressDialog.dismiss();
		} catch (Exception ex) {
		}

        AdManager.showInterstitial();

		try {
			Toast.makeText(this.activity.getApplicationContext(), "Download Completed", Toast.LENGTH_LONG).show();
		} catch (Exception ex) {
		}
		super.onPostExecute(result);
	}

    @Override
    protected Object doInBackground(Object... args) {
        return installSticker((Void[]) args);
    }

    @Override
    protected void onPostExecute(Object result) {
        onInstallFinished((Void) result);
    }

}
