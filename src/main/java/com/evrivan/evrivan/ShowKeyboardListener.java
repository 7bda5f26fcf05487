/*
 * Click listener that forces the soft keyboard open for the activity's keyboardEditText.
 */
package com.evrivan.evrivan;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

class ShowKeyboardListener implements View.OnClickListener {

	final LiveChangeSoundActivity activity;

	ShowKeyboardListener(LiveChangeSoundActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// With SHOW_FORCED, toggleSoftInputFromWindow flips the keyboard state, and showSoftInput
		// then asks for it to be shown for the field.
		activity.inputMethodManager
				.toggleSoftInputFromWindow(activity.keyboardEditText.getWindowToken(), InputMethodManager.SHOW_FORCED,
						0);
		activity.inputMethodManager.showSoftInput(activity.keyboardEditText,
				InputMethodManager.SHOW_FORCED, null);
	}
}
