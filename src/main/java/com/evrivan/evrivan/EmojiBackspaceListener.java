/*
 * Backspace button handler that keeps its LiveSoftKeyboard and forwards each click there, so
 * deletion logic lives only in the keyboard.
 */
package com.evrivan.evrivan;

import android.view.View;

class EmojiBackspaceListener implements View.OnClickListener {
	final LiveSoftKeyboard keyboard;

	EmojiBackspaceListener(LiveSoftKeyboard keyboard) {
		super();
		this.keyboard = keyboard;
	}

	@Override
	public void onClick(View v) {
		// A click only calls the keyboard's handleBackspace.
		keyboard.handleBackspace();
	}
}
