/*
 * Menu-item handler that closes the keyboard's menu panel and window, then opens the sound-change
 * screen.
 */
package com.evrivan.evrivan;

import android.content.Intent;
import android.view.View;

class SoundOpenClickListener implements View.OnClickListener {

	final LiveSoftKeyboard keyboard;

	SoundOpenClickListener(LiveSoftKeyboard keyboard) {
		super();
		this.keyboard = keyboard;
	}

	@Override
	public void onClick(View v) {
        keyboard.hideMenuPanel();
        keyboard.hideWindow();
		Intent intent = new Intent(keyboard.getApplicationContext(),LiveChangeSoundActivity.class);
		// Android requires the new-task flag when an activity is started from a non-Activity
		// context such as a service.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		keyboard.startActivity(intent); 
	}
}
