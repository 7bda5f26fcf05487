/*
 * Moves the popup's pager to a fixed page when a tab rebound by addPendingStickers is tapped.
 */
package live.picker;

import android.view.View;

class NewTabClickListener implements View.OnClickListener {
    final GifPopup popup;
    private final int page;

    NewTabClickListener(GifPopup popup, int page) {
        this.popup = popup;
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        popup.pager.setCurrentItem(page);
    }
}
