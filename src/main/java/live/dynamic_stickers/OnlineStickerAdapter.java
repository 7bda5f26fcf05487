/*
 * Feeds OnlineStickerActivity's grid from a list of StringPair entries held by reference, so
 * changes to that list show after notifyDataSetChanged. Each cell shows the thumbnail, which Ion
 * loads asynchronously behind a placeholder, and a label cut from the archive file name. Cells are
 * recycled through an OnlineStickerViewHolder stored as the view tag.
 */
package live.dynamic_stickers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrivan.evrivan.R;
import com.koushikdutta.ion.Ion;
import live.sticker_model.StringPair;

import java.util.ArrayList;

public class OnlineStickerAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;
    ArrayList<StringPair> items;

    public OnlineStickerAdapter(Context context, ArrayList<StringPair> items) {
        this.context = context;
        this.items = items;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public StringPair getItemAt(int position) {
        return items.get(position);
    }

    /**
     * Replaces the list reference, not its contents, and redraws. The caller's old list is no
     * longer followed.
     */
    public void setItems(ArrayList<StringPair> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    /**
     * Removes by index, so later entries shift down one position. An index outside the list
     * throws.
     */
    public void removeItem(int index) {
        this.items.remove(index);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids change after a removal.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OnlineStickerViewHolder holder;
        if (convertView == null) {
            holder = new OnlineStickerViewHolder(this);
            convertView = inflater.inflate(R.layout.live_outlinelist, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.grid_item1);
            holder.label = (TextView) convertView.findViewById(R.id.txttext);
            convertView.setTag(holder);
        } else {
            holder = (OnlineStickerViewHolder) convertView.getTag();
        }

        holder = (OnlineStickerViewHolder) convertView.getTag();
        StringPair pair = items.get(position);
        // The label is the text between the last slash and the last dot, so ".../Sticker/cats.zip"
        // gives "cats". Archive URLs built by ThemeListFetcher always end in .zip, so the dot is
        // present.
        String fileName = pair.archiveUrl.substring( pair.archiveUrl.lastIndexOf("/") + 1, pair.archiveUrl.lastIndexOf("."));
        // Load the thumbnail into the icon with a placeholder while it downloads
        Ion.with(holder.icon).placeholder(R.drawable.load_icon).load( pair.thumbnailUrl );
        holder.label.setText(fileName);

        return convertView;
    }
}
