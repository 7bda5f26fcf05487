/*
 * Backs a theme grid from a list of image URLs: each row shows a name derived from the URL, the
 * image loaded by Ion, and an install button. getView reuses rows through ThemeViewHolder tags and
 * attaches a fresh ThemeItemClickListener per bind, which calls back into getUrl and openInStore.
 * openInStore tries the market: scheme, then the web store page, then a toast.
 */
package live.moretheme;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evrivan.evrivan.R;
import com.evrivan.evrivan.StickerStorage;
import com.koushikdutta.ion.Ion;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class ThemeListAdapter extends BaseAdapter {

    LayoutInflater inflater;
    Context context;
    RelativeLayout.LayoutParams itemLayoutParams;
    ThemeViewHolder holder;
    ArrayList<String> themeUrls = new ArrayList<>();
    final int imageSize = 128;

    public ThemeListAdapter(Context context, ArrayList<String> themeUrls)
    {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.themeUrls = themeUrls;

        // One params object shared by every row: width is StickerStorage.keyWidth and height is
        // that minus 20 run through toPixels, so rows are a little wider than tall.
        itemLayoutParams = new RelativeLayout.LayoutParams(StickerStorage.keyWidth, StickerStorage.keyWidth - StickerStorage.toPixels(context,20));
    }

    /**
     * Each later step runs only if the previous startActivity threw, e.g. because no app handles
     * the market: scheme.
     */
    void openInStore(String themeId)
    {
        try {
            Uri uri = Uri.parse("market://details?id=" + themeId);
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(goToMarket);
        } catch (Exception e) {
            try{
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + themeId);
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(goToMarket);

            }
            catch (Exception s)
            {
                Toast.makeText(context, "Playstore is Not Installed...!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public String getUrl(int position)
    {
        return themeUrls.get(position);
    }

    @Override
    public int getCount() {
        return themeUrls.size();
    }

    @Override
    public Object getItem(int position) {
        return getUrl(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // holder is a field shared across calls; it is reset here and refers to the current row
        // only during this call.
        holder = null;

        // Only a fresh row is inflated and looked up; a recycled row gets its views back from the
        // tag set here.
        if (convertView == null) {
            holder = new ThemeViewHolder(this);
            convertView = inflater.inflate(R.layout.live_recommended_item, null);
            holder.nameView = (TextView)convertView.findViewById(R.id.themeName);
            holder.icon = (ImageView)convertView.findViewById(R.id.item);
            holder.installButton = (ImageButton)convertView.findViewById(R.id.ibinstall);
            holder.container = (LinearLayout)convertView.findViewById(R.id.main_relative);
            holder.container.setLayoutParams(itemLayoutParams);
            convertView.setTag(holder);
        }
        else
            holder = (ThemeViewHolder)convertView.getTag();

        // For a/b/com.sample.blue.png, themeCode is com.sample.blue and the shown name is Blue,
        // its last dotted part with the first letter capitalised.
        String themeCode = getUrl(position).substring(getUrl(position).lastIndexOf("/") + 1, getUrl(position).lastIndexOf("."));
        String themeName = themeCode.substring(themeCode.lastIndexOf(".") + 1);
        themeName = themeName.substring(0, 1).toUpperCase() + themeName.substring(1);
        holder.nameView.setText(themeName);

        try
        {
             // Ion shows load_icon until the image arrives; since rows are reused, each bind
             // starts a load for the current URL.
             Ion.with(holder.icon).placeholder(R.drawable.load_icon).load(getUrl(position));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Replaced on every bind so a recycled row's button acts on its current position, not the
        // one it first showed.
        holder.installButton.setOnClickListener(new ThemeItemClickListener(this, position));
        return convertView;
    }
 }
