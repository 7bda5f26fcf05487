/*
 * Click handler for one row of the language list. It stores the row's index as the keyboard's
 * current language, saves it under "CurrentLang", broadcasts the key-update action and refreshes
 * the list.
 */
package com.evrivan.evrivan;

import android.content.Intent;
import android.view.View;

class LanguageClickListener implements View.OnClickListener {
	private final int languageIndex;
	final LanguageListAdapter adapter;

	LanguageClickListener(LanguageListAdapter adapter, int languageIndex) {
		super();
		this.adapter = adapter;
		this.languageIndex = languageIndex;
	}

	@Override
	public void onClick(View v) {
        LiveSoftKeyboard.currentLang = languageIndex;
		adapter.prefsEditor.putInt("CurrentLang", LiveSoftKeyboard.currentLang);
		adapter.prefsEditor.apply();
		adapter.prefsEditor.commit();
		adapter.context.sendBroadcast(new Intent(StickerStorage.updateKeysAction));
		// Refreshing rebinds every row, so the rows redraw against the new current language.
		adapter.notifyDataSetChanged();
	}
}
