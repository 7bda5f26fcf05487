/*
 * Builds the first pager page. It inflates the ordinary grid through GifPage, then replaces that
 * grid's adapter with one listing the RecentStore contents, so the page shows recently used
 * stickers.
 */
package live.picker;

import android.content.Context;
import android.widget.GridView;

import com.evrivan.evrivan.R;

public class RecentGifPage extends GifPage implements PageHost {

	private boolean showRecent = false;
	RecentStickerAdapter recentGrid;

	public RecentGifPage(Context context, String[] items, PageHost host,
			GifPopup popup, boolean show) {
		super(context, items, host, popup, show);

		showRecent = show;

		RecentStore recentStore = RecentStore.getInstance(view.getContext());

		recentGrid = new RecentStickerAdapter(view.getContext(), recentStore);

		GridView gridView = (GridView) view.findViewById(R.id.gif_GridView);

		gridView.setAdapter(recentGrid);

		recentGrid.setListener(new RecentGifPageListener(this));

		if (recentGrid != null) {
			recentGrid.notifyDataSetChanged();
		}
	}
}
