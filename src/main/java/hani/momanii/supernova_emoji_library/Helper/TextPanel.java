/*
 * Shared base of the emoji-art and emoticon panels. The constructor inflates a layout and wraps
 * its tab bar and grid in a TextTabGrid that subclasses fill. setup hands grid taps to a
 * CommitTextClickListener that is given this panel. setInputConnection stores the connection in a
 * field that listener can reach through the panel. The constructor leaves grid taps unhandled, so
 * setup must run once before the panel is used.
 */
package hani.momanii.supernova_emoji_library.Helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputConnection;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.evrivan.evrivan.R;

/**
 * The part the emoji-art and emoticon panels share: a layout with text tabs over a grid, whose
 * tapped text is committed to the input connection. Each panel fills the tabs in its setActive.
 */
public class TextPanel {
    final View view;
    final GridView grid;
    protected final TextTabGrid tabs;
    /**
     * Null until setInputConnection is called; it is replaced whenever a new connection is handed
     * in.
     */
    InputConnection inputConnection;

    /**
     * Tabs are live_panel_text_item views; grid cells are inflated from itemLayout.
     */
    protected TextPanel(Context context, View parent, int layout, int tabBarId, int gridId, int itemLayout) {
        // Inflated against the panel it goes into, so its layout parameters fit that panel.
        view = LayoutInflater.from(context).inflate(layout, (ViewGroup) parent, false);
        grid = (GridView) view.findViewById(gridId);
        tabs = new TextTabGrid((LinearLayout) view.findViewById(tabBarId), grid, R.layout.live_panel_text_item,
                itemLayout);
    }

    public View getView() {
        return view;
    }

    public void setInputConnection(InputConnection ic) {
        inputConnection = ic;
    }

    public void setup() {
        // Calling setup again replaces the item click listener rather than adding a second one.
        grid.setOnItemClickListener(new CommitTextClickListener(this));
    }
}
