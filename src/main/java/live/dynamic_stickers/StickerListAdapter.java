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

/**
 * Grid adapter over sticker strings. A tap records the sticker as recent and selects it.
 */
public class StickerListAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    ArrayList<String> stickers;
    StickerSelectListener listener;

    public StickerListAdapter(Context paramContext, ArrayList<String> paramArrayList) {
        this.context = paramContext;
        this.stickers = paramArrayList;
        this.inflater = ((LayoutInflater) paramContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    }

	public String getSticker(int index) {
		return this.stickers.get(index);
    }

    public void setListener(StickerSelectListener l) {
        this.listener = l;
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
     * Each position is its own view type, so rows are never recycled between positions.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public int getViewTypeCount() {
        return Math.max(1, this.getCount());
    }

	public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        // The recycled view is ignored, so a new view is inflated every time
        View localView = null;
        StickerViewHolder localViewHolder;
		if (localView == null) {
            localViewHolder = new StickerViewHolder(this);
			localView = this.inflater.inflate(R.layout.live_stickerlistitem, null);
			localViewHolder.thumbView = ((ImageView) localView.findViewById(R.id.grid_item));
            localView.setTag(localViewHolder);
        } else {
            localViewHolder = (StickerViewHolder) localView.getTag();
        }

		// The load callback is given this adapter and the row's holder.
		String url = getSticker(paramInt);
		Ion.with(this.context).load(url).intoImageView(localViewHolder.thumbView).setCallback(new StickerThumbLoadCallback(this, localViewHolder));


        // The listener captures this position, so the list must stay unchanged while rows are
        // shown.
        localView.setOnClickListener(new StickerThumbClickListener(this, paramInt));

        return localView;
    }
}
