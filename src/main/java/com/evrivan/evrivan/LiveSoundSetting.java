/*
 * Sound settings screen with a sound toggle, a vibration toggle, a volume seek bar and a banner
 * ad. `onCreate` wires each control to a listener class that receives this activity. It then
 * restores state from package-prefixed `ENABLE_SOUND` (default off), `ENABLE_VIBRATION` (default
 * on) and `Key_Vol` (default 3), enabling the seek bar only if sound is on.
 */
package com.evrivan.evrivan;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.nightonke.jellytogglebutton.JellyToggleButton;

public class LiveSoundSetting extends Activity {

    SeekBar volumeSeek;
    JellyToggleButton soundToggle;
    JellyToggleButton vibrationToggle;
    ImageView backButton;
    AudioManager audioManager;
    boolean soundEnabled;
    float volume;
    LinearLayout seekContainer, soundContainer, vibrationContainer;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    CompoundButton.OnCheckedChangeListener checkedListener = new VibrationToggleListener(
            this);
    View.OnClickListener clickListener = new SoundSettingClickListener(this);

    @Override
    public void onBackPressed() {
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.live_sound_setting);
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.bottom);

        AdManager.addBannerAd(getApplicationContext(), layout);

        prefs = PreferenceManager.getDefaultSharedPreferences(
                getApplicationContext());
        prefsEditor = prefs.edit();
        volumeSeek = (SeekBar) findViewById(R.id.volSeek);
        vibrationToggle = (JellyToggleButton) findViewById(R.id.vibChkBox);
        soundToggle = (JellyToggleButton) findViewById(R.id.soundChkBox);
        soundContainer = (LinearLayout) findViewById(R.id.soundLinear);
        vibrationContainer = (LinearLayout) findViewById(R.id.vibLinear);

        backButton = (ImageView) findViewById(R.id.back);
        seekContainer = (LinearLayout) findViewById(R.id.llseek);

        // This check runs before the seek bar is enabled or disabled from the saved preference
        // below, so it sees the bar's state as inflated from the layout.
        if (volumeSeek.isEnabled()) {
            seekContainer.setOnClickListener(clickListener);
        } else {
            seekContainer.setClickable(false);
        }

        // Each toggle is stored as its own tag, so a listener can get the button back from the
        // view's tag.
        soundToggle.setTag(soundToggle);
        vibrationToggle.setTag(vibrationToggle);

        soundToggle
                .setOnCheckedChangeListener(new SoundEnableListener(this));
        vibrationToggle.setOnCheckedChangeListener(checkedListener);

        backButton.setOnClickListener(clickListener);

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Seek bar progress runs from 0 to the ring stream's maximum volume index.
        volumeSeek.setMax(audioManager
                .getStreamMaxVolume(AudioManager.STREAM_RING));

        volumeSeek.setOnSeekBarChangeListener(new VolumeSeekListener(this));
        boolean isVibrationChecked = prefs.getBoolean(getPackageName()
                + ".ENABLE_VIBRATION", true);
        this.soundEnabled = prefs.getBoolean(getPackageName() + ".ENABLE_SOUND",
                false);
        // The stored float is truncated when cast, so 3.7 shows as 3, and SeekBar clamps it to the
        // max set above.
        volume = prefs.getFloat("Key_Vol", 3);
        volumeSeek.setProgress((int) volume);

        if (soundEnabled) {
            soundToggle.setChecked(true);
            volumeSeek.setEnabled(true);
        } else {
            soundToggle.setChecked(false);
            volumeSeek.setEnabled(false);
        }

        if (isVibrationChecked) {

            vibrationToggle.setChecked(true);
        } else {

            vibrationToggle.setChecked(false);
        }

    }
}
