package com.evrivan.evrivan;

import android.view.View;

class SpecialKeyClickListener implements View.OnClickListener {
	final LiveSoftKeyboard keyboard;

	SpecialKeyClickListener(LiveSoftKeyboard keyboard) {
		super();
		this.keyboard = keyboard;
	}

	@Override
	public void onClick(View view) {
		// Sends key code -50 with no codes array, then closes the menu.
		keyboard.onKey(-50, null);
		keyboard.hideMenuPanel();
	} 
}
