package com.evrivan.evrivan;

import android.view.View;

class EmojiResetClickListener implements View.OnClickListener {
	final LiveSoftKeyboard keyboard;

	EmojiResetClickListener(LiveSoftKeyboard keyboard) {
		super();
		this.keyboard = keyboard;
	}

	@Override
	public void onClick(View view) {
		// Sends cursor key code -445, then hides the menu, the main row and the content.
		keyboard.handleCursorKey(-445);
		keyboard.hideMenuPanel();
		keyboard.hideMainRow();
		keyboard.hideContent();
	} 
}
