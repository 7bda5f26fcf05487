/*
 * Starts a pack download when a row of the online list is tapped. With a network, it sets
 * activity.leaving and runs StickerDownloadTask on the row's URLs; without one, it shows a
 * no-connection toast.
 */
package live.dynamic_stickers;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import live.sticker_model.StringPair;

class StickerItemClickListener implements AdapterView.OnItemClickListener {
	final OnlineStickerActivity activity;

	StickerItemClickListener(OnlineStickerActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// Rows of this list are StringPair values holding a thumbnail URL and an archive URL.
		StringPair pair = (StringPair) adapterView.getItemAtPosition(position);
		if (this.activity.isNetworkAvailable()) {
			this.activity.leaving = true;
			// The position lets the finished task remove this row.
			new StickerDownloadTask(this.activity, pair.thumbnailUrl, pair.archiveUrl, position).execute(new Void[0]);
			return;
		}
		Toast.makeText(this.activity.getApplicationContext(), "No Internet Connection Found", Toast.LENGTH_SHORT).show();
	}
}
