/*
 * Handles a tap in the theme list. Tapping this app's own package opens the restore dialog. Any
 * other package is sent to LiveThemeReciever in a set-theme broadcast with APPLY true, saved as
 * PACKAGE in preferences and copied into StoreKeys.defaultPackage. The list is then redrawn so the
 * adapter shows the new choice.
 */
package com.evrivan.evrivan;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evrivan.evrivan.store.LiveThemeReciever;
import com.evrivan.evrivan.store.StoreKeys;

/**
 * Applies the theme that was clicked in the list.
 */

class ThemeItemClickListener implements AdapterView.OnItemClickListener {

	final LiveThemeActivity activity;

	ThemeItemClickListener(LiveThemeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		// packageNames must line up with the adapter positions.
		if (activity.packageNames.get(position).equals(
				activity.getApplicationContext().getPackageName())) {
			activity.showRestoreDialog(position);
		} else {
			// The package name goes in both packageNameExtra and EXTRA_TEXT.
			Intent applyIntent = new Intent();
			applyIntent.putExtra(StickerStorage.packageNameExtra,
					activity.packageNames.get(position));
			applyIntent.putExtra("APPLY", true);
			applyIntent.putExtra(Intent.EXTRA_TEXT,
					activity.packageNames.get(position));
			applyIntent.setAction(StickerStorage.setThemeAction);
			// setClass makes the broadcast explicit, so only LiveThemeReciever receives it.
			applyIntent.setClass(activity, LiveThemeReciever.class);
			activity.sendBroadcast(applyIntent);
			activity.prefsEditor
					.putString("PACKAGE",
							activity.packageNames.get(position)).commit();
			// Read back after the commit, so defaultPackage now holds the clicked package before the
			// list is redrawn.
			StoreKeys.defaultPackage = LiveThemeActivity.preferences.getString(
					"PACKAGE", StoreKeys.defaultPackage);
			activity.prefsEditor.commit();
			activity.themeAdapter.notifyDataSetChanged();
		}
	}
}
