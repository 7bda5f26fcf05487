/*
 * Builds its preference screen in code: one category with one entry whose intent opens the system
 * subtype settings, aimed at this keyboard by the input method id found among the installed ones.
 * Subclasses call super.onCreate first and the title setters after, since category and selection
 * stay null until onCreate has run.
 */
package com.evrivan.evrivan.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

/**
 * Preference fragment base whose screen starts with a category holding one entry that opens the
 * system's input-method subtype settings for this keyboard. Subclasses set both titles.
 */
public class SettingsPreferenceFragment extends PreferenceFragment {
    private PreferenceCategory category;
    private Preference selection;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getActivity();
        // The screen is set before anything is added; preferences a subclass loads from XML later
        // are appended to this same screen.
        PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(context);
        setPreferenceScreen(screen);
        category = new PreferenceCategory(context);
        screen.addPreference(category);

        Intent intent = new Intent(Settings.ACTION_INPUT_METHOD_SUBTYPE_SETTINGS);
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // If no listed input method comes from this package, the intent is sent without the id
        // extra.
        for (InputMethodInfo info : imm.getInputMethodList()) {
            // This package holds one input method, the keyboard service.
            if (info.getPackageName().equals(context.getPackageName())) {
                intent.putExtra(Settings.EXTRA_INPUT_METHOD_ID, info.getId());
            }
        }
        selection = new Preference(context);
        // A preference with an intent starts it when clicked.
        selection.setIntent(intent);
        category.addPreference(selection);
    }

    /**
     * Throws NullPointerException if called before onCreate.
     */
    public void setCategoryTitle(int resId) {
        category.setTitle(resId);
    }

    public void setSelectionTitle(int resId) {
        selection.setTitle(resId);
    }
}
