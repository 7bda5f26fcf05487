package live.dynamic_stickers;

import android.view.View;

class TabSelectListener implements View.OnClickListener {
	final StickerPopupWindow panel;
	private final int index;

	TabSelectListener(StickerPopupWindow paramStickerPanel, int paramInt) {
		this.panel = paramStickerPanel;
		this.index = paramInt;
	}

	/**
	 * Moving the pager lets the popup's onPageSelected update the tab highlight.
	 */
	public void onClick(View paramView) {
		this.panel.pager.setCurrentItem(this.index);
	}
}
