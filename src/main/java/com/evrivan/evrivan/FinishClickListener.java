/*
 * Dialog button listener that closes LiveThemeActivity.
 */
package com.evrivan.evrivan;

import android.content.DialogInterface;
import android.os.Build;

class FinishClickListener implements DialogInterface.OnClickListener {

	final LiveThemeActivity activity;

	FinishClickListener(LiveThemeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		// On API 21 and up, finishAndRemoveTask also removes the task from recents; older versions
		// only finish the activity.
		if (Build.VERSION.SDK_INT >= 21) {
			activity.finishAndRemoveTask();
		} else {
			activity.finish();
		}
	}
}
