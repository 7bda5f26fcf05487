/*
 * Backspace button handler that stores its LiveSoftKeyboard and passes each click through, so the
 * keyboard alone decides how deletion works.
 */
package com.evrivan.evrivan;

import android.view.View;

class EmotiBackspaceListener implements View.OnClickListener {

	final LiveSoftKeyboard keyboard;

	EmotiBackspaceListener(LiveSoftKeyboard keyboard) {
		super();
		this.keyboard = keyboard;
	}

	@Override
	public void onClick(View v) {
		// A click only calls the keyboard's handleBackspace.
		keyboard.handleBackspace();
	}
}
