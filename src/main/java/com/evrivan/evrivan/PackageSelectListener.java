package com.evrivan.evrivan;

import android.content.DialogInterface;
import android.content.Intent;

import com.evrivan.evrivan.store.LiveThemeReciever;
import com.evrivan.evrivan.store.StoreKeys;

class PackageSelectListener implements DialogInterface.OnClickListener {
	private final int index;
	final LiveThemeActivity activity;

	PackageSelectListener(LiveThemeActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	/**
	 * Uses the index fixed at construction, not the clicked position. defaultPackage is read back
	 * after the commit, so the broadcast carries the newly saved package.
	 */
	@Override
	public void onClick(DialogInterface dialog, int position) {
		activity.prefsEditor
				.putString("PACKAGE",
						activity.packageNames.get(index)).commit();
		StoreKeys.defaultPackage = LiveThemeActivity.preferences.getString(
				"PACKAGE", StoreKeys.defaultPackage);
		activity.prefsEditor.commit();
		activity.themeAdapter.notifyDataSetChanged();
		Intent broadcastIntent = new Intent(
				StickerStorage.setThemeAction);
		broadcastIntent.putExtra(StickerStorage.packageNameExtra,
				StoreKeys.defaultPackage);
		broadcastIntent.setClass(activity, LiveThemeReciever.class);
		activity.sendBroadcast(broadcastIntent);
	}
}
