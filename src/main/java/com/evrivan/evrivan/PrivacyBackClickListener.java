/*
 * Back-control handler for the privacy policy screen that acts exactly like a system back press.
 */
package com.evrivan.evrivan;

import android.view.View;

class PrivacyBackClickListener implements View.OnClickListener {
	final LivePrivacyPolicyActivity activity;

	PrivacyBackClickListener(LivePrivacyPolicyActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.onBackPressed();
	}
}
