/*
 * Works like the listener loadTabs sets: a click moves the pager to its fixed index.
 * addStickerTabs installs it on every tab.
 */
package live.dynamic_stickers;

import android.view.View;

class TabSelectListener implements View.OnClickListener {
	final StickerPopupWindow panel;
	private final int index;

	TabSelectListener(StickerPopupWindow panel, int index) {
		this.panel = panel;
		this.index = index;
	}

	public void onClick(View view) {
		this.panel.pager.setCurrentItem(this.index);
	}
}
