/*
 * Settings screen with four toggles, for emoji, sound, vibration and suggestions, all sharing one
 * SettingsCheckListener and preset from package-prefixed preferences. Leaving goes through an
 * interstitial ad: `onBackPressed` leaves at once only when `AdManager.showInterstitial` returns
 * false. `onAdClosed`, the callback handed to `AdManager.prepareInterstitial`, runs the same
 * steps. Either way, LiveThemeActivity is started before this activity finishes, unless the
 * `frommain` extra was true.
 */
package com.evrivan.evrivan;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import com.nightonke.jellytogglebutton.JellyToggleButton;

public class LiveSettingsActivity extends Activity implements
        AdCloseCallback {

    JellyToggleButton emojiToggle, soundToggle, vibrationToggle,
            suggestionsToggle;
    /**
     * Static, so it counts `onCreate` calls across every instance since the class was loaded,
     * including recreations.
     */
    static int createCount;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    boolean fromMain;
    CompoundButton.OnCheckedChangeListener checkedListener = new SettingsCheckListener(
            this);
    View.OnClickListener backClickListener = new SettingsBackClickListener(this);
    Boolean dismissed = false;

    @Override
    public void onAdClosed() {

        if (!this.fromMain)
            startActivity(new Intent(getApplicationContext(),
                    LiveThemeActivity.class));

        String action = getIntent().getAction();

        if (action != null && action.equals("finish_on_back_press")) {
            finish();
        } else {
            finish();
        }

    }

    @Override
    public void onBackPressed()

    {

        // When this returns true nothing else happens here, and the activity stays open.
        if (!AdManager.showInterstitial()) {
            if (!fromMain)
                startActivity(new Intent(getApplicationContext(),
                        LiveThemeActivity.class));

            String action = getIntent().getAction();

            if (action != null && action.equals("finish_on_back_press")) {
                finish();
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        createCount++;
        setContentView(R.layout.live_settings_keyboard);
        // If reading the extra fails, `fromMain` falls back to false, so LiveThemeActivity will be
        // opened on leaving.
        try {
            this.fromMain = getIntent().getBooleanExtra("frommain", false);
        } catch (Exception ex) {
            this.fromMain = false;
        }

        // The banner goes into the bottom layout, and the interstitial is prepared with this
        // activity as its close callback before any back press can ask for it.
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.bottom);
        AdManager.addSmartBanner(this, layout);
        AdManager.prepareInterstitial(getApplicationContext(), this);

        prefs = PreferenceManager.getDefaultSharedPreferences(
                getApplicationContext());
        prefsEditor = prefs.edit();

        emojiToggle = (JellyToggleButton) findViewById(R.id.checkBox4);
        soundToggle = (JellyToggleButton) findViewById(R.id.checkBox1);
        vibrationToggle = (JellyToggleButton) findViewById(R.id.checkBox2);
        suggestionsToggle = (JellyToggleButton) findViewById(R.id.checkBox3);

        findViewById(R.id.back).setOnClickListener(backClickListener);
        emojiToggle.setOnCheckedChangeListener(checkedListener);
        soundToggle.setOnCheckedChangeListener(checkedListener);
        vibrationToggle.setOnCheckedChangeListener(checkedListener);
        suggestionsToggle.setOnCheckedChangeListener(checkedListener);

        // Emoji and sound default to off, vibration and suggestions to on, when no value has been
        // saved yet.
        boolean isEmojiEnabled = prefs.getBoolean(getPackageName()
                + ".ENABLE_DEF_EMOJI", false);
        emojiToggle.setChecked(isEmojiEnabled);
        boolean isSoundEnabled = prefs.getBoolean(getPackageName()
                + ".ENABLE_SOUND", false);
        soundToggle.setChecked(isSoundEnabled);
        boolean isVibrationEnabled = prefs.getBoolean(getPackageName()
                + ".ENABLE_VIBRATION", true);
        vibrationToggle.setChecked(isVibrationEnabled);
        boolean isSuggestionsEnabled = prefs.getBoolean(getPackageName()
                + ".SHOW_SUGGESTIONS", true);
        suggestionsToggle.setChecked(isSuggestionsEnabled);

    }
}
