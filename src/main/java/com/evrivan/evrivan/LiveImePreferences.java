/*
 * Preference screen for the keyboard limited to one fragment, LanguagePreferenceFragment.
 * isValidFragment accepts only that class name, and onCreate keeps the screen on, goes fullscreen
 * and sets the title.
 */
package com.evrivan.evrivan;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.WindowManager;

@SuppressLint("NewApi") public class LiveImePreferences extends PreferenceActivity {
    @Override
    public Intent getIntent() {
        // Each call returns a copy of the launching intent. Its extras make PreferenceActivity
        // open LanguagePreferenceFragment directly, without a header list.
        final Intent modIntent = new Intent(super.getIntent());
        modIntent.putExtra(EXTRA_SHOW_FRAGMENT, LanguagePreferenceFragment.class.getName());
        modIntent.putExtra(EXTRA_NO_HEADERS, true);
        return modIntent;
    }
    @Override
    protected boolean isValidFragment(String fragmentName) {
        // Any other name, null included, is rejected, since equals returns false for it.
        return LanguagePreferenceFragment.class.getName().equals(fragmentName);
    }
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
			WindowManager.LayoutParams.FLAG_FULLSCREEN);
      setTitle(R.string.ime_name);
    }
}
