/*
 * Dialog button listener that cancels the dialog; the stored activity is never used.
 */
package com.evrivan.evrivan;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

	final LiveThemeActivity activity;

	CancelClickListener(LiveThemeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		// cancel() also triggers the dialog's cancel listener, which dismiss() would not.
		dialog.cancel();
	}
}
