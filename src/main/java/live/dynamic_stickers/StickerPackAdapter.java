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
 * Grid adapter like StickerListAdapter, but rows share one view type and a tap does not add to
 * recent stickers.
 */
public class StickerPackAdapter extends BaseAdapter {
	 Context context;
	    LayoutInflater inflater;
	    ArrayList<String> stickers;
	    StickerSelectListener listener;

	    public StickerPackAdapter(Context paramContext, ArrayList<String> paramArrayList) {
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

	    
	    public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
	        // The recycled view is ignored, so a new view is inflated every time
	        View localView = null;
	        StickerPackViewHolder localViewHolder;
			if (localView == null) {
	            localViewHolder = new StickerPackViewHolder(this);
				localView = this.inflater.inflate(R.layout.live_stickerlistitem, null);
				localViewHolder.thumbView = ((ImageView) localView.findViewById(R.id.grid_item));
	            localView.setTag(localViewHolder);
	        } else {
	            localViewHolder = (StickerPackViewHolder) localView.getTag();
	        }

			// The load callback is given this adapter and the row's holder.
			String url = getSticker(paramInt);
			Ion.with(this.context).load(url).intoImageView(localViewHolder.thumbView).setCallback(new StickerPackThumbLoadCallback(this, localViewHolder));


	        // The listener captures this position, so the list must stay unchanged while rows are
	        // shown.
	        localView.setOnClickListener(new StickerPackClickListener(this, paramInt));

	        return localView;
	    }
}
