/*
 * View click handler bound to one LiveSoftKeyboard, which it keeps for its lifetime and tells to
 * close its menu panel.
 */
package com.evrivan.evrivan;

import android.view.View;

class CloseMenuClickListener implements View.OnClickListener {
	final LiveSoftKeyboard keyboard;

	CloseMenuClickListener(LiveSoftKeyboard keyboard) {
		super();
		this.keyboard = keyboard;
	}

	@Override
	public void onClick(View view) {
		// Only closes the menu panel; nothing else changes.
		keyboard.hideMenuPanel();
	}
}
