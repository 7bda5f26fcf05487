/*
 * On broadcast, saves the collected font paths under SYS_FONTS and fills the progress bar. It then
 * reloads system fonts into emptied lists, refreshes the adapter and records FontsBroadcasted in
 * preferences.
 */
package com.evrivan.evrivan;

import android.content.Context;
import android.content.Intent;

class FontsReceiver extends LiveChangeFontReciever {

	final LiveChangeFontActivity activity;

	FontsReceiver(LiveChangeFontActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.saveFontList(activity.fontPaths.toArray(new String[activity.fontItems.size()]),
				"SYS_FONTS",activity);
		activity.progressBar.setProgress(100);
		// The lists are cleared only after saveFontList has read the paths.
		activity.fontItems.clear();
		activity.fontPaths.clear();
		activity.loadSystemFonts();
		activity.fontAdapter.notifyDataSetChanged();
		activity.editor.putBoolean("FontsBroadcasted", true).commit();
	}
}
