/*
 * Rescan button handler for the font screen: it resets the activity's shared font list and
 * adapter, then asks the activity to search again.
 */
package com.evrivan.evrivan;

import android.view.View;

class RescanFontsListener implements View.OnClickListener {

	final LiveChangeFontActivity activity;

	RescanFontsListener(LiveChangeFontActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Empties the list and redraws it before starting a new font scan.
		activity.fontItems.clear();
		// Tells the list the data is gone so it stops showing rows for cleared items.
		activity.fontAdapter.notifyDataSetChanged();
		activity.startFontScan();
	}
}
