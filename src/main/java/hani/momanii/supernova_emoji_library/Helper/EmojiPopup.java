/*
 * Builds the emoji panel view and rebuilds it on request. The constructor keeps the context and
 * the panel the view goes into, then calls rebuild. rebuild inflates the layout, hands grid taps
 * to an EmojiClickListener that is given this popup, and has a TextTabGrid fill the tab bar and
 * grid from the resource groups. A caller must read the view through getRootView after each
 * rebuild, since rebuild replaces it. setListener only stores an EmojiSelectListener.
 */
package hani.momanii.supernova_emoji_library.Helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.evrivan.evrivan.R;

/**
 * Holds the emoji panel view: one tab per emoji group of R.array.emojipopup_groups, a grid of the
 * selected group, and the backspace button emojis_backspace. The keyboard embeds the view itself;
 * it is never shown as a popup.
 */
public class EmojiPopup {
    final Context context;
    final View parent;
    EmojiSelectListener listener;

    /**
     * Replaced on every rebuild, so a view fetched before the last rebuild is no longer the one
     * this object fills.
     */
    View rootView;

    public EmojiPopup(View root, Context context, boolean useSystemDefault) {
        this.context = context;
        parent = root;
        rebuild(useSystemDefault);
    }

    public View getRootView() {
        return rootView;
    }

    public void setListener(EmojiSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Recreates the whole view and shows the first group. The emoji are plain text drawn with the
     * system font either way, so the flag changes nothing.
     */
    public void rebuild(boolean useSystemDefault) {
        // Inflated against the panel it goes into, so its layout parameters fit that panel.
        rootView = LayoutInflater.from(context).inflate(R.layout.live_emoji_popup, (ViewGroup) parent, false);
        GridView grid = (GridView) rootView.findViewById(R.id.emojis_grid);
        // The click listener is given this popup, not the grid.
        grid.setOnItemClickListener(new EmojiClickListener(this));
        // Tabs and cells use the same item layout, so a tab label is drawn like an emoji cell.
        TextTabGrid tabs = new TextTabGrid((LinearLayout) rootView.findViewById(R.id.emojis_tabs), grid,
                R.layout.live_emoji_item, R.layout.live_emoji_item);
        // Shows group 0 right away, so the grid is filled as soon as rebuild returns.
        tabs.setGroups(R.array.emojipopup_groups);
    }
}
