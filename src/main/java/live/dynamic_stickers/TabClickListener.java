package live.dynamic_stickers;

import android.view.View;

class TabClickListener implements View.OnClickListener {
    final StickerPopupWindow panel;
	private final int index;

    TabClickListener(StickerPopupWindow paramStickerPanel, int paramInt) {
		this.panel = paramStickerPanel;
		this.index = paramInt;
	}

	/**
	 * Moving the pager makes the popup's onPageSelected update the highlight.
	 */
	public void onClick(View paramView) {
		this.panel.pager.setCurrentItem(this.index);
	}
}
