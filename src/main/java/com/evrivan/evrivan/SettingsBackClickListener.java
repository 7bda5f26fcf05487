/*
 * Click handler for the settings screen. Only the view with id back reacts, by performing a back
 * press; other ids are ignored.
 */
package com.evrivan.evrivan;

import android.view.View;

class SettingsBackClickListener implements View.OnClickListener {
	final LiveSettingsActivity activity;

	SettingsBackClickListener(LiveSettingsActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()) {
		case R.id.back:
			activity.onBackPressed();
			break;
		}
	}
}
