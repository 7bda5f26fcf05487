/*
 * Picks the screen that follows the splash: the slider intro when filesExist returns false,
 * otherwise the launch screen. It then finishes the splash activity, so back does not return to
 * it.
 */
package com.evrivan.evrivan;

import android.content.Intent;

import live.slider.LiveSliderActivity;

class SplashRunnable implements Runnable {
	
	final LiveSplashActivity splashActivity;
	
	SplashRunnable(LiveSplashActivity splashActivity) {
		super(); 
		this.splashActivity = splashActivity;
	}
	
	@Override
	public void run() {
		if (!splashActivity.filesExist()) {
			splashActivity.startActivity(new Intent(splashActivity.getApplicationContext(),LiveSliderActivity.class));
		}
		else {
			Intent intent = new Intent(splashActivity, LiveLaunchActivity.class);           
            splashActivity.startActivity(intent);
		}
		splashActivity.finish();
	}

}
