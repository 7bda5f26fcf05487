/*
 * Button handler that slides out the theme activity's drawer; it reads drawerLayout and drawerList
 * from the activity on every click instead of keeping copies.
 */
package com.evrivan.evrivan;

import android.view.View;

class OpenDrawerListener implements View.OnClickListener {

	final LiveThemeActivity activity;

	OpenDrawerListener(LiveThemeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Opens the drawer on every click and ignores the clicked view.
		activity.drawerLayout.openDrawer(activity.drawerList);
	}
}
