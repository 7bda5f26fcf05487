package com.evrivan.evrivan;

import android.widget.SeekBar;

class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {

	final LiveSoundSetting activity;

	VolumeSeekListener(LiveSoundSetting activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Progress is stored unscaled, e.g. progress 40 saves 40.0f.
		activity.volume = progress;
		// Writes on every change, including changes that did not come from the user.
		activity.prefsEditor.putFloat("Key_Vol", activity.volume).commit();
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		//do nothing for now
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		//do nothing for now
	}
}
