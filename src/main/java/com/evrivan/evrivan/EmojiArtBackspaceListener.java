/*
 * Backspace button handler for the emoji art panel; it keeps the LiveSoftKeyboard and forwards
 * each click, so deletion logic stays in one place.
 */
package com.evrivan.evrivan;

import android.view.View;

class EmojiArtBackspaceListener implements View.OnClickListener {
	final LiveSoftKeyboard keyboard;

	EmojiArtBackspaceListener(LiveSoftKeyboard keyboard) {
		super();
		this.keyboard = keyboard;
	}

	@Override
	public void onClick(View v) {
		// A click only calls the keyboard's handleBackspace.
		keyboard.handleBackspace();
	}
}
