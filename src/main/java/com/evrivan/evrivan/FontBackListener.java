/*
 * Click listener for the font screen: only a view with id back triggers onBackPressed, and other
 * ids are ignored.
 */
package com.evrivan.evrivan;

import android.view.View;

class FontBackListener implements View.OnClickListener {

	final LiveChangeFontActivity activity;

	FontBackListener(LiveChangeFontActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			activity.onBackPressed();
			break;
		}

	}
}
