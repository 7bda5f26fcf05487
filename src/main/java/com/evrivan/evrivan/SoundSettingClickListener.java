package com.evrivan.evrivan;

import android.view.View;
import android.widget.Toast;

class SoundSettingClickListener implements View.OnClickListener {

	final LiveSoundSetting activity;

	SoundSettingClickListener(LiveSoundSetting activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()) {
		case R.id.back:
			activity.onBackPressed();
			break;
		// A tap on the slider row shows the enable-sound hint while the sound is off.
		case R.id.llseek:
			if (!activity.volumeSeek.isEnabled()) Toast.makeText(activity.getApplicationContext(), "First Enable the Sound on key press option", Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
