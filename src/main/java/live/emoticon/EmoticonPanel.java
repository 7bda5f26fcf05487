/*
 * Emoticon panel built on the TextPanel base. The constructor names its layout, tab bar and grid,
 * and draws cells with the same text item layout as the tabs. setActive refills the tabs from the
 * emoticonpanel_groups array resource.
 */
package live.emoticon;

import android.content.Context;
import android.view.View;

import com.evrivan.evrivan.R;

import hani.momanii.supernova_emoji_library.Helper.TextPanel;

/**
 * Text emoticon panel: one tab per group of R.array.emoticonpanel_groups over a grid of that
 * group. A tapped emoticon is committed to the input connection.
 */
public class EmoticonPanel extends TextPanel {

    public EmoticonPanel(Context c, View parent) {
        super(c, parent, R.layout.live_emoticon_panel, R.id.emotis_tabs, R.id.emotis_grid,
                R.layout.live_panel_text_item);
    }

    /**
     * Rebuilds the tabs from the resource groups and shows the first group. A text panel has no
     * state that the flag would change.
     */
    public void setActive(boolean active) {
        // Each call reloads the groups and shows the first, so a tab chosen earlier is not kept.
        tabs.setGroups(R.array.emoticonpanel_groups);
    }
}
