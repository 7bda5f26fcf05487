package hani.momanii.supernova_emoji_library.Helper;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrivan.evrivan.R;

/**
 * Holds the emoji panel view: one tab per emoji group of R.array.emojipopup_groups, a grid of the
 * selected group, and the backspace button emojis_backspace. The keyboard embeds the view itself;
 * it is never shown as a popup.
 */
public class EmojiPopup {
    final Context context;
    final View parent;
    /**
     * The emoji are plain text drawn with the system font either way, so the flag is only kept.
     */
    boolean useSystemDefault;
    EmojiSelectListener listener;

    View rootView;
    LinearLayout tabBar;
    GridView grid;
    String[][] groups;

    public EmojiPopup(View root, Context c, boolean useSystemDefault) {
        context = c;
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
     * Recreates the whole view with the given flag and shows the first group.
     */
    public void rebuild(boolean useSystemDefault) {
        this.useSystemDefault = useSystemDefault;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated against the panel it goes into, so its layout parameters fit that panel.
        rootView = inflater.inflate(R.layout.live_emoji_popup, (ViewGroup) parent, false);
        tabBar = (LinearLayout) rootView.findViewById(R.id.emojis_tabs);
        grid = (GridView) rootView.findViewById(R.id.emojis_grid);
        grid.setOnItemClickListener(new EmojiClickListener(this));

        Resources res = context.getResources();
        TypedArray groupIds = res.obtainTypedArray(R.array.emojipopup_groups);
        groups = new String[groupIds.length()][];
        for (int i = 0; i < groups.length; i++) {
            groups[i] = res.getStringArray(groupIds.getResourceId(i, 0));
            // Each tab shows the first emoji of its group.
            TextView tab = (TextView) inflater.inflate(R.layout.live_emoji_item, tabBar, false);
            tab.setText(groups[i][0]);
            tab.setOnClickListener(new EmojiTabClickListener(this, i));
            tabBar.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
        }
        groupIds.recycle();
        showGroup(0);
    }

    /**
     * Fills the grid with one group and dims the other tabs.
     */
    void showGroup(int index) {
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            tabBar.getChildAt(i).setAlpha(i == index ? 1.0f : 0.4f);
        }
        grid.setAdapter(new ArrayAdapter<String>(context, R.layout.live_emoji_item, groups[index]));
    }
}
