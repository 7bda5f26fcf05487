package live.art;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputConnection;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrivan.evrivan.R;
import com.evrivan.evrivan.StickerStorage;

import java.util.ArrayList;
import java.util.List;

/**
 * Emoji-art panel: one tab per StickerStorage.emojiArtMap category over a grid of that category's
 * art. A tapped art text is committed to the input connection.
 */
public class ArtPanel {
    final Context context;
    InputConnection inputConnection;

    final View view;
    final LinearLayout tabBar;
    final GridView grid;
    List<String> categories;

    public ArtPanel(Context c, View parent) {
        context = c;
        // Inflated against the panel it goes into, so its layout parameters fit that panel.
        view = LayoutInflater.from(c).inflate(R.layout.live_art_panel, (ViewGroup) parent, false);
        tabBar = (LinearLayout) view.findViewById(R.id.emojiarts_tabs);
        grid = (GridView) view.findViewById(R.id.emojiarts_grid);
    }

    public View getView() {
        return view;
    }

    public void setInputConnection(InputConnection ic) {
        inputConnection = ic;
    }

    public void setup() {
        grid.setOnItemClickListener(new ArtClickListener(this));
    }

    /**
     * Rebuilds the tabs from the current art map and shows the first category. A text panel has
     * no state that the flag would change.
     */
    public void setActive(boolean active) {
        categories = new ArrayList<String>(StickerStorage.emojiArtMap.keySet());
        LayoutInflater inflater = LayoutInflater.from(context);
        tabBar.removeAllViews();
        for (int i = 0; i < categories.size(); i++) {
            TextView tab = (TextView) inflater.inflate(R.layout.live_panel_text_item, tabBar, false);
            tab.setText(categories.get(i));
            tab.setOnClickListener(new ArtTabClickListener(this, i));
            tabBar.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
        }
        showCategory(0);
    }

    /**
     * Fills the grid with one category and dims the other tabs.
     */
    void showCategory(int index) {
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            tabBar.getChildAt(i).setAlpha(i == index ? 1.0f : 0.4f);
        }
        grid.setAdapter(new ArrayAdapter<String>(context, R.layout.live_art_item,
                StickerStorage.emojiArtMap.get(categories.get(index))));
    }
}
