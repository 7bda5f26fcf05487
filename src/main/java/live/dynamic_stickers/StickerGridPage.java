/*
 * Builds one pager page: a sticker grid inflated from live_stk_grid whose adapter lists the given
 * names and reports taps through StickerGridPageCallback. The page keeps its popup, its host and
 * the shared prefs.
 */
package live.dynamic_stickers;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;

import com.evrivan.evrivan.R;
import com.evrivan.evrivan.StickerStorage;

import java.util.ArrayList;
import java.util.Arrays;

public class StickerGridPage {
	StickerPanelHost host;
	private boolean initialized = false;
	SharedPreferences prefs;
	StickerPopupWindow popup;
    String[] stickerNames;
    public View view;

	public StickerGridPage(Context context, String[] list, StickerPanelHost host, StickerPopupWindow popup, boolean type) {

		final LayoutInflater inflater = (LayoutInflater)
				context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			prefs = context.getSharedPreferences(
					StickerStorage.prefsName,
					Context.MODE_PRIVATE);
			this.popup = popup;

		this.view = inflater.inflate(R.layout.live_stk_grid, null);

		setHost(host);
        GridView gridView = (GridView) this.view.findViewById(R.id.stk_GridView);
        // With a null list, the page shows the stickerMap entry under the key CherrySprey.
        this.stickerNames = (list == null ? StickerStorage.stickerMap.get("CherrySprey") : list);

        // The adapter gets its own copy of the list, so changes it makes do not touch the array
        // passed in.
        ArrayList<String> stickers = new ArrayList(Arrays.asList(this.stickerNames));
        StickerListAdapter adapter = new StickerListAdapter(this.view.getContext(), stickers);
        adapter.setListener(new StickerGridPageCallback(this));
        gridView.setAdapter(adapter);

    }
	
	private void setHost(StickerPanelHost host) {
		this.host = host;
	}
	
}
