/*
 * Feeds a gif page's grid with sticker names, loading each into an image cell through Ion. A tap
 * moves the name to the front of RecentStore, records it in the shared sticker storage and calls
 * openRecentApp on the keyboard.
 */
package live.picker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.evrivan.evrivan.R;
import com.koushikdutta.ion.Ion;

import java.util.ArrayList;

public class StickerAdapter extends BaseAdapter {
	Context context;
	ArrayList<String> items;
	LayoutInflater inflater;
	StickerCallback listener;

	/**
	 * Fade-in and fade-out animations, each decelerating over 1000 milliseconds and configured by
	 * the instance initializers at construction.
	 */
	Animation fadeIn = new AlphaAnimation(0, 1);

	{
		fadeIn.setInterpolator(new DecelerateInterpolator());
		fadeIn.setDuration(1000);
	}

	Animation fadeOut = new AlphaAnimation(1, 0);

	{
		fadeOut.setInterpolator(new DecelerateInterpolator());
		fadeOut.setDuration(1000);
	}

	public StickerAdapter(Context context, ArrayList<String> items) {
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

	/**
	 * Every position is its own view type, so the type count follows the item count (a list needs at
	 * least one) and each type stays below it.
	 */
	@Override
	public int getItemViewType(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// With 0 items this returns 1; with 5 items it returns 5, which covers types 0 to 4.
		return Math.max(1, getCount());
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
		StickerViewHolder holder = null;

		if (v == null) {
			holder = new StickerViewHolder(this);
			v = inflater.inflate(R.layout.live_stickerlistitem, null);
			holder.image = (ImageView) v.findViewById(R.id.grid_item);

			v.setTag(holder);
		} else {
			holder = (StickerViewHolder) v.getTag();
		}

		String filename = getStickerAt(position);

		// Ion fills the cell's image from the name and then calls back with this holder.
		Ion.with(context).load(filename).intoImageView(holder.image).setCallback(new StickerImageCallback(this, holder));

		// The position is captured per cell, so a tap reads the item at that index in the shared
		// list.
		v.setOnClickListener(new StickerClickListener(this, position));

		return v;
	}
}
