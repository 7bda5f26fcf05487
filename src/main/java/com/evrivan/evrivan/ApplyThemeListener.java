package com.evrivan.evrivan;

import android.view.View;

class ApplyThemeListener implements View.OnClickListener {

	final LiveThemeActivity activity;

	ApplyThemeListener(LiveThemeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		// Forwards drawerList to drawerLayout on every click and ignores the clicked view.
		activity.drawerLayout.openDrawer(activity.drawerList);
	}
}
