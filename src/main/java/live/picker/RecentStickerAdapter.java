/*
 * Feeds a grid with sticker names, loading each into an image cell through Ion. A tap opens the
 * sticker without reordering the recent list.
 */
package live.picker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.evrivan.evrivan.R;
import com.koushikdutta.ion.Ion;

import java.util.ArrayList;

public class RecentStickerAdapter extends BaseAdapter {
	Context context;
	ArrayList<String> items;
	LayoutInflater inflater;
	StickerCallback listener;

	/**
	 * The list is kept by reference, so when it is the RecentStore, the grid reflects its contents
	 * after notifyDataSetChanged.
	 */
	public RecentStickerAdapter(Context context, ArrayList<String> items) {
		this.context = context;
		this.items = items;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public String getStickerAt(int position) {
		return items.get(position);
	}

	public void setListener(StickerCallback listener) {
		this.listener = listener;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {
		return getStickerAt(position);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = null;
		RecentViewHolder holder = null;

		if (v == null) {
			holder = new RecentViewHolder(this);
			v = inflater.inflate(R.layout.live_stickerlistitem, null);
			holder.image = (ImageView) v.findViewById(R.id.grid_item);

			v.setTag(holder);
		} else {
			holder = (RecentViewHolder) v.getTag();
		}

		// Each entry is handed to Ion as a load source, which fills the cell's image and then
		// calls back with the holder.
		String filename = getStickerAt(position);

		Ion.with(context).load(filename).intoImageView(holder.image).setCallback(new RecentImageCallback(this, holder));
		// The listener captures this position, so a tap reads whatever item sits at that index in
		// the shared list.
		v.setOnClickListener(new RecentClickListener(this, position));

		return v;
	}
}
