/*
 * Moves the popup's pager to this tab's page index; the page change then updates the tab
 * highlight.
 */
package live.picker;

import android.view.View;

class TabClickListener implements View.OnClickListener {
    final GifPopup popup;
    private final int page;

    TabClickListener(GifPopup popup, int page) {
        this.popup = popup;
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        popup.pager.setCurrentItem(page);
    }
}
