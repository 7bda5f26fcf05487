/*
 * Splash screen that, on creation, stores a combined version token in preferences, re-registers
 * the application-wide theme receiver, and prepares the storage directories. It then either opens
 * the intro once or waits two seconds before running SplashRunnable. Pressing back during the wait
 * removes the pending runnable, so the launch never happens. The handler and runnable are fields,
 * so scheduleLaunch and onBackPressed refer to the same posted callback.
 */
package com.evrivan.evrivan;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.WindowManager;

import com.evrivan.evrivan.store.LiveThemeReciever;
import com.evrivan.evrivan.store.StoreKeys;

import java.io.File;

import live.slider.Slide;
import live.sticker_model.StringPair;

@SuppressLint("NewApi")
public class LiveSplashActivity extends android.support.v7.app.AppCompatActivity {

	Handler handler = new Handler();
	Runnable launchRunnable = new SplashRunnable(this);

	public void scheduleLaunch() {
		handler.postDelayed(launchRunnable, 2000);
	}

	/**
	 * True when either the sticker or the GIF directory exists, not only when both do.
	 */
	public boolean filesExist() {
		File stickerDir = new File(StickerStorage.stickerDir);
		File gifDir = new File(StickerStorage.gifDir);
		if (stickerDir.exists() || gifDir.exists()) {
			return true;
		} else {
			return false;
		}

	}

	@Override
	public void onBackPressed() {
		try {
			// Back cancels the pending launch and closes this screen.
			handler.removeCallbacks(launchRunnable);
			finish();
		} catch (Exception e) {

		}
	}

	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	/**
	 * Static so that the next onCreate can unregister the receiver an earlier instance registered.
	 */
	static LiveThemeReciever themeReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.live_activity_splash);
		prefs = getSharedPreferences(StickerStorage.prefsName,
				Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		String token = VersionInfo.version + Slide.code
				+ StringPair.defaultCode + StoreKeys.versionCode +

				StickerStorage.currentPackage;
		prefsEditor.putString("tokenid", token);
		// commit() writes synchronously, so the token is stored before the rest of startup runs.
		prefsEditor.commit();

		// The receiver of an earlier start is replaced, so one receiver handles each broadcast.
		try {
			getApplicationContext().unregisterReceiver(themeReceiver);
		} catch (Exception e) {

		}
		themeReceiver = new LiveThemeReciever();

		IntentFilter filter = new IntentFilter(StickerStorage.setThemeAction);

		// Registered on the application context, so it keeps receiving after this activity
		// finishes.
		getApplicationContext().registerReceiver(themeReceiver, filter);

		String state = Environment.getExternalStorageState();

		StickerStorage.initDirectories(getApplicationContext(), state, prefs);

		// When AppIntro is unset or false, the user is sent to the intro and the splash closes
		// without scheduling a launch.
		if (!prefs.getBoolean("AppIntro", false)) {

			Intent introIntent = new Intent(getApplicationContext(),
					LiveAppIntroActivity.class);

			startActivity(introIntent);
			finish();
		} else {
			scheduleLaunch();

		}

	}
}
