/*
 * Click listener for one tab: it keeps that tab's group index and, on a click, has its TextTabGrid
 * show that group.
 */
package hani.momanii.supernova_emoji_library.Helper;

import android.view.View;

class TextTabClickListener implements View.OnClickListener {
    final TextTabGrid tabs;
    /**
     * Index into the grid's groups, fixed when the tab is made.
     */
    private final int group;

    TextTabClickListener(TextTabGrid tabs, int group) {
        this.tabs = tabs;
        this.group = group;
    }

    @Override
    public void onClick(View v) {
        tabs.showGroup(group);
    }
}
