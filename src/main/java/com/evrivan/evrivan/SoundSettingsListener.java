/*
 * Click listener that hides the soft keyboard and then opens LiveSoundSetting.
 */
package com.evrivan.evrivan;

import android.content.Intent;
import android.view.View;

class SoundSettingsListener implements View.OnClickListener {

	final LiveChangeSoundActivity activity;

	SoundSettingsListener(LiveChangeSoundActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {

		// The keyboard opened for keyboardEditText is closed before leaving the screen.
		activity.inputMethodManager.hideSoftInputFromWindow(
				activity.keyboardEditText.getWindowToken(), 0);
		Intent intent = new Intent(activity, LiveSoundSetting.class);
		activity.startActivity(intent);

	}
}
