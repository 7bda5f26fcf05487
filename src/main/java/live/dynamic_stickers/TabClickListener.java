/*
 * Moves the popup's pager to the tab index fixed at creation; the pager then calls onPageSelected.
 */
package live.dynamic_stickers;

import android.view.View;

class TabClickListener implements View.OnClickListener {
    final StickerPopupWindow panel;
	private final int index;

    TabClickListener(StickerPopupWindow panel, int index) {
		this.panel = panel;
		this.index = index;
	}

	public void onClick(View view) {
		this.panel.pager.setCurrentItem(this.index);
	}
}
