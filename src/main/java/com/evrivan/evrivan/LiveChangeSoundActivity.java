/*
 * Key-sound picker screen. A grid backed by SoundAdapter shows the raw sounds in soundResIds, and
 * item clicks go to SoundItemClickListener. The test, settings and back images are wired to
 * listener classes that receive this activity, and a banner ad fills the bottom layout. Back hides
 * the soft keyboard from the test field and, unless the screen was opened with frommain, starts
 * LiveThemeActivity before closing.
 */
package com.evrivan.evrivan;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class LiveChangeSoundActivity extends Activity {
    
    ImageView settingsButton,backButton,testButton;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    EditText keyboardEditText;
    InputMethodManager inputMethodManager;
    GridView soundGrid;
    int selectedIndex;
    boolean fromMain = false;
    /**
     * Index 0 is the default key sound. soundNames labels the same positions in the same order, 16
     * entries each, so a sound must be added at the same index in both arrays.
     */
    int[] soundResIds=new int[]{
        R.raw.default_key,
            R.raw.all_eyes_on_me,R.raw.credulous,R.raw.get_outta_here,R.raw.happy_taxi_horn,R.raw.hey_champ,R.raw.hiccup,
            R.raw.nailed_it,R.raw.old_taxi_horn,R.raw.phone_dialing,R.raw.right_here,R.raw.salient,
            R.raw.snippy,R.raw.thin,R.raw.told_you_so,R.raw.you_know,
    };
    

 	String[] soundNames=new String[]{
        "Default","All_eyes_on_me","Credulous","Get_outta_here","Happy_taxi_horn","Hey_champ","Hiccup",
        "Nailed_it","Old_taxi_horn","Phone_dialing","Right_here","Salient",
        "Snippy","Thin","Told_you_so","You_know",
    }; 
    /**
     * DEFAULT_INPUT_METHOD holds an input method id that begins with its package name, so a prefix
     * check on this app's package detects it. A null setting gives false.
     */
    public boolean isDefaultKeyboard() {
        String currentKeyboard = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.DEFAULT_INPUT_METHOD);
        Log.d("check", "currentKeyboard: "+currentKeyboard+" : "+getPackageName());
        return currentKeyboard != null && currentKeyboard.startsWith(getPackageName());
    }
    @Override
    public void onBackPressed(){
        // The keyboard may have been opened from the test field; it is hidden before the screen
        // goes away.
        inputMethodManager.hideSoftInputFromWindow(keyboardEditText.getWindowToken(),0);
        if(!fromMain)startActivity(new Intent(getApplicationContext(), LiveThemeActivity.class));
        super.onBackPressed();
    }
    @Override
    @SuppressLint("InlinedApi") 
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
			WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.live_sound_layout);
        // Any failure reading the extra falls back to false.
        try{fromMain = getIntent().getBooleanExtra("frommain",false);}catch(Exception e){fromMain = false;}

        RelativeLayout bottomLayout = (RelativeLayout) findViewById(R.id.bottom);
        AdManager.addBannerAd(getApplicationContext(), bottomLayout);


        preferences=PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor=preferences.edit();
        soundGrid = (GridView) findViewById(R.id.gridSound);
        keyboardEditText = (EditText) findViewById(R.id.kb_view);
        settingsButton = (ImageView) findViewById(R.id.settings);
        backButton = (ImageView) findViewById(R.id.back);
        inputMethodManager=(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        testButton = (ImageView) findViewById(R.id.ivtest);
        testButton.setOnClickListener(new ShowKeyboardListener(this));
        settingsButton.setOnClickListener(new SoundSettingsListener(this));
        backButton.setOnClickListener(new BackPressListener(this));
        SoundAdapter soundAdapter=new SoundAdapter(this,this,soundResIds);
        soundGrid.setAdapter(soundAdapter);
        soundGrid.setOnItemClickListener(new SoundItemClickListener(this,soundAdapter));
        
    }
}
