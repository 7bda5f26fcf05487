/*
 * Saves the sound toggle under "<package>.ENABLE_SOUND" and keeps the volume slider enabled only
 * while sound is on.
 */
package com.evrivan.evrivan;

import android.widget.CompoundButton;

class SoundEnableListener implements CompoundButton.OnCheckedChangeListener {

	final LiveSoundSetting activity;

	SoundEnableListener(LiveSoundSetting activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.prefsEditor.putBoolean(activity.getPackageName() + ".ENABLE_SOUND", isChecked).commit();
		// A disabled slider is what makes a tap on the slider row show the enable-sound hint.
		activity.volumeSeek.setEnabled(isChecked);
	}
}
