/*
 * Sets the keyboard's soundLoaded flag after any sample load completes, whatever the status.
 */
package com.evrivan.evrivan;

import android.media.SoundPool;

class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
	final LiveSoftKeyboard keyboard;

	SoundLoadListener(LiveSoftKeyboard keyboard) {
		super();
		this.keyboard = keyboard;
	}

	@Override
	public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
		keyboard.soundLoaded = true;
	}
}
