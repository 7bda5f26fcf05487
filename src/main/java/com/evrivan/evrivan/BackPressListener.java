/*
 * Click listener that makes LiveChangeSoundActivity act as if the back key was pressed.
 */
package com.evrivan.evrivan;

import android.view.View;

class BackPressListener implements View.OnClickListener {

	final LiveChangeSoundActivity activity;

	BackPressListener(LiveChangeSoundActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.onBackPressed();
	}
}
