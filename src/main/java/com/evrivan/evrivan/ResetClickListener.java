package com.evrivan.evrivan;

import android.view.View;

class ResetClickListener implements View.OnClickListener {

	final LiveSoftKeyboard keyboard;

	ResetClickListener(LiveSoftKeyboard keyboard) {
		super();
		this.keyboard = keyboard;
	}

	@Override
	public void onClick(View v) {
		// A click only calls the keyboard's handleBackspace.
		keyboard.handleBackspace();
	}
}
