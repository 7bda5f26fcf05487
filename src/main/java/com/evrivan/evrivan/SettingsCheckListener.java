package com.evrivan.evrivan;

import android.widget.CompoundButton;

class SettingsCheckListener implements CompoundButton.OnCheckedChangeListener {
	final LiveSettingsActivity activity;

	SettingsCheckListener(LiveSettingsActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * isChecked is not read; each case reads its own toggle's isChecked instead. Keys get the package
	 * name as a prefix, so ENABLE_SOUND is stored as "<package>.ENABLE_SOUND".
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch(buttonView.getId()){
		     case R.id.checkBox1:
		    	 activity.prefsEditor.putBoolean(activity.getPackageName()+".ENABLE_SOUND", activity.soundToggle.isChecked()).commit();
		    	 break;
		     case R.id.checkBox2:
		    	 activity.prefsEditor.putBoolean(activity.getPackageName()+".ENABLE_VIBRATION",activity.vibrationToggle.isChecked()).commit();
		    	 break;
		     case R.id.checkBox3:
		    	 activity.prefsEditor.putBoolean(activity.getPackageName()+".SHOW_SUGGESTIONS",activity.suggestionsToggle.isChecked()).commit();
		    	 break;
		     case R.id.checkBox4:
		    	 activity.prefsEditor.putBoolean(activity.getPackageName()+".ENABLE_DEF_EMOJI", activity.emojiToggle.isChecked()).commit();
		    	 break;
		}
	}
}
