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

/**
 * One grid page of stickers. Its view is inflated once in the constructor and handed to the pager
 * adapter.
 */
public class GifPage {
	SharedPreferences prefs;

	public View view;

	PageHost host;
	GifPopup popup;

	private boolean showRecent = false;

	String[] names;

	public GifPage(Context c, String[] items, PageHost host_, GifPopup d,
			boolean show) {
		LayoutInflater i = (LayoutInflater) c
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		prefs = c.getSharedPreferences(StickerStorage.prefsName, Context.MODE_PRIVATE);
		popup = d;
		view = i.inflate(R.layout.live_gif_grid, null);
		setHost(host_);

		GridView cGrid = (GridView) view.findViewById(R.id.gif_GridView);

		// A null list falls back to the "Kitty" entry of gifMap. That key must therefore exist
		// whenever items is null, including for the recent page.
		if (items == null) {
			names = StickerStorage.gifMap.get("Kitty");
		} else {
			names = items;
		}

		// The names are copied into a new list because the adapter takes an ArrayList.
		ArrayList<String> items2 = new ArrayList<String>(Arrays.asList(names));
		StickerAdapter cGridAdapter = new StickerAdapter(view.getContext(),
				items2);
		cGridAdapter.setListener(new GifPageListener(this));
		cGrid.setAdapter(cGridAdapter);
	}

	private void setHost(PageHost host_) {
		host = host_;
	}
}
