/*
 * Lists theme package names in a grid. Each cell is drawn from resources inside that theme's own
 * installed package: the themeimg drawable as the icon, and app_name without the word "Keyboard"
 * as the label. A tick shows only on the package saved under PACKAGE in
 * LiveThemeActivity.preferences. Cells are recycled through a ThemeViewHolder kept in the view
 * tag, and all cells share one LayoutParams object sized from StickerStorage.fullWidth.
 */
package live.sticker_model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrivan.evrivan.LiveThemeActivity;
import com.evrivan.evrivan.R;
import com.evrivan.evrivan.StickerStorage;
import com.evrivan.evrivan.store.StoreKeys;
import com.evrivan.evrivan.store.ThemeResources;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class ThemeGridAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;

    RelativeLayout.LayoutParams itemLayoutParams;
    ArrayList<String> themes = new ArrayList<String>();

    public ThemeGridAdapter(Context context, ArrayList<String> themes){

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.context = context;

        this.themes = themes;

        // Width is fullWidth and height is fullWidth minus toPixels(context, 70). With fullWidth
        // 400 and toPixels returning 140, each cell is 400 by 260.
        itemLayoutParams = new RelativeLayout.LayoutParams(StickerStorage.fullWidth, StickerStorage.fullWidth - StickerStorage.toPixels(context, 70));

    }

    final int itemSize = 128;

    @SuppressLint("NewApi")
    public String getPackageAt( int position){
        return themes.get(position);
    }

    @SuppressLint("NewApi")
    public Drawable getThemeIcon(int position){
        // Lollipop added the getDrawable overload that takes a theme; older versions use the
        // one-argument form. A failure here is caught in getView, which then clears the icon.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            return ThemeResources.getPackageResources(context, themes.get(position)).getDrawable(ThemeResources.getDrawableId("themeimg", context, themes.get(position)), context.getTheme());
        }else{
            return ThemeResources.getPackageResources(context, themes.get(position)).getDrawable(ThemeResources.getDrawableId("themeimg", context, themes.get(position)));
        }
    }

    @Override
    public int getCount() {
        return themes.size();
    }

    @Override
    public Object getItem(int position) {
        return getPackageAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    ThemeViewHolder holder;

    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        holder = null;

        if (convertView == null) {
            holder = new ThemeViewHolder(this);
            convertView = inflater.inflate(R.layout.live_theme_griditem1, null);
            holder.tickIcon = (ImageView) convertView.findViewById(R.id.tick);
            holder.nameLabel = (TextView) convertView.findViewById(R.id.themeName);
            holder.icon = (ImageView) convertView.findViewById(R.id.item);
            holder.container = (RelativeLayout) convertView.findViewById(R.id.main_relative);
            // Set only when a cell is first inflated; recycled cells keep the shared params.
            holder.container.setLayoutParams(itemLayoutParams);
            convertView.setTag(holder);
            holder.icon.invalidate();
            holder.nameLabel.invalidate();

        }else{
            holder = (ThemeViewHolder) convertView.getTag();
        }

        // The tick image is set on every bind; only its visibility changes with the position.
        holder.tickIcon.setImageResource(R.drawable.theme_selected);
        // An app_name of "Blue Keyboard" shows as "Blue " with the trailing space kept.
        holder.nameLabel.setText(ThemeResources.getStringFromPackage("app_name", themes.get(position), context).replace("Keyboard", ""));
        try{
            holder.icon.setImageDrawable(getThemeIcon(position));
            holder.icon.invalidate();
        }catch (Exception e){
            e.printStackTrace();
            holder.icon.setImageDrawable(null);
        }
        // Show the tick only on the currently selected theme package
        if(themes.get(position).equals(LiveThemeActivity.preferences.getString("PACKAGE", StoreKeys.defaultPackage))){
            holder.tickIcon.setVisibility(View.VISIBLE);
        }else{
            holder.tickIcon.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }
}
