/*
 * Language settings screen: it reuses the parent's category and subtype-settings entry, names them
 * for language choice, then appends the entries from ime_preferences below them.
 */
package com.evrivan.evrivan;

import android.os.Bundle;

import com.evrivan.evrivan.settings.SettingsPreferenceFragment;

/**
 * Both titles are set before the preferences are loaded from ime_preferences.
 */
public class LanguagePreferenceFragment extends SettingsPreferenceFragment {
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setCategoryTitle(R.string.language_selection_title);
        setSelectionTitle(R.string.select_language);
        addPreferencesFromResource(R.xml.ime_preferences);
    }
}
