/*
 * Click listener that opens LiveMoreThemeActivity from LiveThemeActivity.
 */
package com.evrivan.evrivan;

import android.content.Intent;
import android.view.View;

import live.moretheme.LiveMoreThemeActivity;

class OpenMoreThemeListener implements View.OnClickListener {

	final LiveThemeActivity activity;

	OpenMoreThemeListener(LiveThemeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// An explicit intent, so it starts that class directly without intent resolution.
		Intent intent = new Intent(activity, LiveMoreThemeActivity.class);
		activity.startActivity(intent);
	}
}
