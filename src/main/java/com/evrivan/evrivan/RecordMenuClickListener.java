/*
 * Click handler for the record entry of the keyboard menu; every action goes through the
 * LiveSoftKeyboard passed in, which it keeps for its lifetime.
 */
package com.evrivan.evrivan;

import android.view.View;

class RecordMenuClickListener implements View.OnClickListener {
	final LiveSoftKeyboard keyboard;

	RecordMenuClickListener(LiveSoftKeyboard keyboard) {
		super();
		this.keyboard = keyboard;
	}

	@Override
	public void onClick(View view) {
		// Sends key code -445 (speech input), then hides the menu, the main row and the content.
		keyboard.handleCursorKey(-445);
		keyboard.hideMenuPanel();
		keyboard.hideMainRow();
		keyboard.hideContent();
	} 
}
