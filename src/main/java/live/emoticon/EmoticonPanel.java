package live.emoticon;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputConnection;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrivan.evrivan.R;

/**
 * Text emoticon panel: one tab per group of R.array.emoticonpanel_groups over a grid of that
 * group. A tapped emoticon is committed to the input connection.
 */
public class EmoticonPanel {
    final Context context;
    InputConnection inputConnection;

    final View view;
    final LinearLayout tabBar;
    final GridView grid;
    String[][] groups;

    public EmoticonPanel(Context c, View parent) {
        context = c;
        // Inflated against the panel it goes into, so its layout parameters fit that panel.
        view = LayoutInflater.from(c).inflate(R.layout.live_emoticon_panel, (ViewGroup) parent, false);
        tabBar = (LinearLayout) view.findViewById(R.id.emotis_tabs);
        grid = (GridView) view.findViewById(R.id.emotis_grid);
    }

    public View getView() {
        return view;
    }

    public void setInputConnection(InputConnection ic) {
        inputConnection = ic;
    }

    public void setup() {
        grid.setOnItemClickListener(new EmoticonClickListener(this));
    }

    /**
     * Rebuilds the tabs from the resource groups and shows the first group. A text panel has no
     * state that the flag would change.
     */
    public void setActive(boolean active) {
        Resources res = context.getResources();
        LayoutInflater inflater = LayoutInflater.from(context);
        TypedArray groupIds = res.obtainTypedArray(R.array.emoticonpanel_groups);
        groups = new String[groupIds.length()][];
        tabBar.removeAllViews();
        for (int i = 0; i < groups.length; i++) {
            groups[i] = res.getStringArray(groupIds.getResourceId(i, 0));
            // Each tab shows the first emoticon of its group.
            TextView tab = (TextView) inflater.inflate(R.layout.live_panel_text_item, tabBar, false);
            tab.setText(groups[i][0]);
            tab.setOnClickListener(new EmoticonTabClickListener(this, i));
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
        grid.setAdapter(new ArrayAdapter<String>(context, R.layout.live_panel_text_item, groups[index]));
    }
}
