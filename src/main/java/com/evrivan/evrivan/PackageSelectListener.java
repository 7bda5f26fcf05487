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
	 * Uses the index fixed at construction, not the clicked position. defaultKey is read back
	 * after the commit, so the broadcast carries the newly saved package.
	 */
	@Override
	public void onClick(DialogInterface dialog, int position) {
		activity.prefsEditor
				.putString("PACKAGE",
						activity.packageNames.get(index)).commit();
		StoreKeys.defaultKey = LiveThemeActivity.preferences.getString(
				"PACKAGE", StoreKeys.defaultKey);
		activity.prefsEditor.commit();
		activity.themeAdapter.notifyDataSetChanged();
		Intent broadcastIntent = new Intent(
				StickerStorage.setThemeAction);
		broadcastIntent.putExtra(StickerStorage.packageNameExtra,
				StoreKeys.defaultKey);
		broadcastIntent.setClass(activity, LiveThemeReciever.class);
		activity.sendBroadcast(broadcastIntent);
	}
}
