/*
 * Menu entry handler: a click feeds a key event into the keyboard's normal onKey path, as if a key
 * were pressed, before the menu closes.
 */
package com.evrivan.evrivan;

import android.view.View;

class EditMenuClickListener implements View.OnClickListener {
	final LiveSoftKeyboard keyboard;

	EditMenuClickListener(LiveSoftKeyboard keyboard) {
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
