/*
 * Launch screen that takes the user through enabling this app's keyboard and making it the
 * default. onCreate fills in default font preferences, stores the screen size and jumps to
 * LiveThemeActivity if the keyboard is already default. Otherwise it creates a LiveLaunchReceiver
 * tied to this activity. onResume picks among three states: enabled but not default shows the
 * switch button and listens for input-method changes, enabled and default moves on to themes, and
 * anything else shows the enable button. The two buttons open input method settings or the system
 * keyboard picker.
 */
package com.evrivan.evrivan;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.evrivan.evrivan.dictionary.ContactsLoader;
import com.evrivan.evrivan.dictionary.WordDatabase;
import com.evrivan.evrivan.store.StoreKeys;

import java.util.List;

@SuppressLint("NewApi") 
public class LiveLaunchActivity extends BaseThemeActivity implements View.OnClickListener {
    ImageView enableButton,switchButton;
    LiveLaunchReceiver inputReceiver;
    SharedPreferences.Editor editor;
    SharedPreferences preferences;
    boolean launchedTheme = false;

    void runSetupTask(){
		// Runs after the contacts permission is granted, giving ContactsLoader a new WordDatabase.
		new ContactsLoader(new WordDatabase(getApplicationContext()),this).execute();
	}
    /**
     * Any enabled input method from this app's package counts, whatever its class.
     */
    public boolean isKeyboardEnabled() {

        final InputMethodManager inputMethodManager = (InputMethodManager)
                this.getSystemService(Context.INPUT_METHOD_SERVICE);
        final List<InputMethodInfo> inputMethodProperties = inputMethodManager.getEnabledInputMethodList();
        final int count = inputMethodProperties.size();

        for (int i = 0; i < count; i++) {
            InputMethodInfo info = inputMethodProperties.get(i);
            if (info.getPackageName().equals(getPackageName())) {
                return true;
            }
        }
        return false;

    }

    public boolean isDefaultKeyboard() {
        String currentKeyboard = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.DEFAULT_INPUT_METHOD);
        Log.d("check", "currentKeyboard: "+currentKeyboard+" : "+getPackageName());
        return currentKeyboard != null && currentKeyboard.startsWith(getPackageName());
    }
    
    @Override
    public void onBackPressed(){
      	// From API 21 the task is also removed from recents; older versions only finish.
      	if (Build.VERSION.SDK_INT >= 21) finishAndRemoveTask();
		else finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ivenable:
                startActivity(new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS));
                break;
            case R.id.ivswitch:
                // Nothing happens while the keyboard is not enabled.
                if (isKeyboardEnabled()) {
                    InputMethodManager inputMethodManager=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputMethodManager != null) {
                        inputMethodManager.showInputMethodPicker();
                    }

                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.live_enable_activity);

        enableButton=(ImageView) findViewById(R.id.ivenable);
        switchButton=(ImageView) findViewById(R.id.ivswitch);
        enableButton.setOnClickListener(this);
        switchButton.setOnClickListener(this);
        preferences=PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor=preferences.edit();

        // Each key is rewritten with its current value or a default, so only missing keys change:
        // a missing font key becomes "DEFAULT.TTF", and an existing one keeps its value.
        editor.putString(StoreKeys.fontPackageKey,preferences.getString(StoreKeys.fontPackageKey,getPackageName()));
        editor.putString(StoreKeys.fontKey,preferences.getString(StoreKeys.fontKey,"DEFAULT.TTF"));
        editor.putString(StoreKeys.fontPathKey,preferences.getString(StoreKeys.fontPathKey,"DEFAULT.TTF"));
        editor.commit();
        int sdk=Build.VERSION.SDK_INT;
        Display display=getWindowManager().getDefaultDisplay();
        // Display.getSize exists from API 13; older versions use the width and height getters.
        // Each value is committed on its own.
        if(sdk<13){
            int height=display.getHeight();
            int width=display.getWidth();
            editor.putInt("SCREEN_W",width).commit();
            editor.putInt("SCREEN_H",height).commit();
        }
        else {
            Point size=new Point();
            display.getSize(size);
            Log.d("first",""+size.x+"   "+size.y);
            editor.putInt("SCREEN_W",size.x).commit();
            editor.putInt("SCREEN_H",size.y).commit();
        }

        // Already the default keyboard: go straight to themes. launchedTheme tells onPause that
        // no receiver was registered.
        if(isDefaultKeyboard()){
            launchedTheme = true;
            startActivity(new Intent(this.getApplicationContext(),LiveThemeActivity.class));
            finish();
        } else {
            inputReceiver = new LiveLaunchReceiver();
            inputReceiver.setActivity(this);
        }
      
    }
@SuppressLint("Override")
	@TargetApi(Build.VERSION_CODES.M)
	@Override
	public void onRequestPermissionsResult(int requestCode,String [] permissions, int [] grantResults){
		// Request code 10 is handled here. Exactly one granted result shows a toast and loads
		// contacts, and anything else shows a denial toast. Other codes go to the superclass.
		if(requestCode==10){
			if((grantResults.length==1) && (grantResults[0]==PackageManager.PERMISSION_GRANTED)){
				Toast.makeText(this,"Read Contacts permission granted",Toast.LENGTH_SHORT).show();
				runSetupTask();
			}
			else Toast.makeText(this,"Read Contacts permission denied",Toast.LENGTH_SHORT).show();
		}
		else super.onRequestPermissionsResult(requestCode,permissions,grantResults);
	}
    @Override
    protected void onPause() {
        super.onPause();
        try {
            // The receiver is registered only in one onResume branch, so unregistering can throw;
            // the exception is caught and logged. onResume registers it again while it is needed.
            if(!launchedTheme) unregisterReceiver(inputReceiver);
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();

        // The receiver is registered again on every resume in this state, and launchedTheme is
        // cleared so onPause unregisters it.
        if(isKeyboardEnabled()&&!isDefaultKeyboard()){
            launchedTheme = false;
            registerReceiver(inputReceiver,new IntentFilter(Intent.ACTION_INPUT_METHOD_CHANGED));
            enableButton.setVisibility(View.GONE);
            switchButton.setVisibility(View.VISIBLE);
            
        } else if(isKeyboardEnabled() && isDefaultKeyboard()){
      startActivity(new Intent(this,LiveThemeActivity.class));
      finish();
        }
        else {
            // Covers a keyboard that is not enabled, whether or not it is listed as default.
            switchButton.setVisibility(View.GONE);
            enableButton.setVisibility(View.VISIBLE);
        }
    }
}
