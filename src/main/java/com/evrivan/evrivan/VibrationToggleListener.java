/*
 * Saves the vibration toggle's new state under "<package>.ENABLE_VIBRATION" with a blocking
 * commit.
 */
package com.evrivan.evrivan;

import android.widget.CompoundButton;

class VibrationToggleListener implements CompoundButton.OnCheckedChangeListener {

	final LiveSoundSetting activity;

	VibrationToggleListener(LiveSoundSetting activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.prefsEditor.putBoolean(activity.getPackageName()+".ENABLE_VIBRATION", isChecked).commit();
	}
}
