/*
 * Inflates one grid page of the gif picker and fills it with a sticker adapter over the given item
 * names. With no items, it falls back to the gifMap entry named Kitty.
 */
package live.picker;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;

import com.evrivan.evrivan.R;
import com.evrivan.evrivan.StickerStorage;

import java.util.ArrayList;
import java.util.Arrays;

public class GifPage {
	SharedPreferences prefs;

	public View view;

	PageHost host;
	GifPopup popup;

	private boolean showRecent = false;

	String[] names;

	public GifPage(Context context, String[] items, PageHost host, GifPopup popup,
			boolean show) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		prefs = context.getSharedPreferences(StickerStorage.prefsName, Context.MODE_PRIVATE);
		this.popup = popup;
		view = inflater.inflate(R.layout.live_gif_grid, null);
		setHost(host);

		GridView gridView = (GridView) view.findViewById(R.id.gif_GridView);

		// RecentGifPage passes null here, so its grid is first filled from this default list
		// before it installs its own adapter.
		if (items == null) {
			names = StickerStorage.gifMap.get("Kitty");
		} else {
			names = items;
		}

		// Copied into an ArrayList because the adapter takes that type, while Arrays.asList gives
		// only a fixed-size view.
		ArrayList<String> list = new ArrayList<String>(Arrays.asList(names));
		StickerAdapter adapter = new StickerAdapter(view.getContext(),
				list);
		adapter.setListener(new GifPageListener(this));
		gridView.setAdapter(adapter);
	}

	private void setHost(PageHost host) {
		this.host = host;
	}
}
