package com.evrivan.evrivan;

import android.view.View;

class HideSuggestionsClickListener implements View.OnClickListener {
	final LiveSoftKeyboard keyboard;

	HideSuggestionsClickListener(LiveSoftKeyboard keyboard) {
		super();
		this.keyboard = keyboard;
	}

	@Override
	public void onClick(View view) {
		// Only closes the menu panel; nothing else changes.
		keyboard.hideMenuPanel();
	}
}
