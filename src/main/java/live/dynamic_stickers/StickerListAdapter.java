/*
 * Adapts a list of sticker thumbnail URLs to grid cells. Each cell loads its URL into an ImageView
 * through Ion, reporting to StickerThumbLoadCallback. A tap goes to StickerThumbClickListener with
 * the cell's position.
 */
package live.dynamic_stickers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.evrivan.evrivan.R;
import com.koushikdutta.ion.Ion;

import java.util.ArrayList;

public class StickerListAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    ArrayList<String> stickers;
    StickerSelectListener listener;

    public StickerListAdapter(Context context, ArrayList<String> stickers) {
        this.context = context;
        this.stickers = stickers;
        this.inflater = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    }

	/**
	 * Throws for an index outside the list, as ArrayList.get does.
	 */
	public String getSticker(int index) {
		return this.stickers.get(index);
    }

    public void setListener(StickerSelectListener listener) {
        this.listener = listener;
    }

    public int getCount() {
        return this.stickers.size();
    }

	public Object getItem(int index) {
		return this.getSticker(index);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Each position is its own view type, so the grid recycles views only within the same
     * position; 5 stickers give types 0 to 4.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Returns at least 1 even for an empty list, since an adapter must report one or more view
     * types.
     */
    public int getViewTypeCount() {
        return Math.max(1, this.getCount());
    }

	public View getView(int position, View convertView, ViewGroup parent) {
        // The recycled view is ignored, so a new view is inflated every time
        View view = null;
        StickerViewHolder holder;
		if (view == null) {
            holder = new StickerViewHolder(this);
			view = this.inflater.inflate(R.layout.live_stickerlistitem, null);
			holder.thumbView = ((ImageView) view.findViewById(R.id.grid_item));
            view.setTag(holder);
        } else {
            holder = (StickerViewHolder) view.getTag();
        }

		String url = getSticker(position);
		Ion.with(this.context).load(url).intoImageView(holder.thumbView).setCallback(new StickerThumbLoadCallback(this, holder));


        // The listener captures the position, so a tap acts on the sticker at that index of
        // stickers.
        view.setOnClickListener(new StickerThumbClickListener(this, position));

        return view;
    }
}
