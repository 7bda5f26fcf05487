/*
 * Dialog click listener with an empty handler; a click runs no code of its own.
 */
package com.evrivan.evrivan;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

	final LiveThemeActivity activity;

	DismissDialogListener(LiveThemeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int position) {
	}
}
