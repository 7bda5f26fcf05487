/*
 * Receiver that reapplies the theme; it does nothing while keyboardView is null. It cancels any
 * running image load, applies and redraws the theme, and rereads the current and previous
 * language. Layouts are reloaded only when the two differ; otherwise speechToText is recreated.
 * Layout state is then cleared and the input layout rebuilt at lastWidth.
 */
package com.evrivan.evrivan;

import android.content.Context;
import android.content.Intent;

import com.evrivan.evrivan.store.LiveThemeReciever;

class ThemeChangeReceiver extends LiveThemeReciever {
	final LiveSoftKeyboard keyboard;

	ThemeChangeReceiver(LiveSoftKeyboard keyboard) {
		super();
		this.keyboard = keyboard;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (keyboard.keyboardView != null) {
			if (keyboard.imageLoadTask != null) {
				keyboard.imageLoadTask.cancel(true);
			}
			keyboard.keyboardView.setTheme(context);
			keyboard.keyboardView.invalidate();

			keyboard.videoPlaying = true;
			LiveSoftKeyboard.currentLang = keyboard.appPrefs.getInt("CurrentLang", 0);
			keyboard.prevLang = keyboard.appPrefs.getInt("PrevLang", -1);
			if (keyboard.prevLang != LiveSoftKeyboard.currentLang)
				keyboard.loadKeyboardLayouts();
			else
				keyboard.speechToText =  new LiveSpeechToText(keyboard, null);

			keyboard.clearLayoutState();

			if (keyboard.dynamicThemeView != null) {
				keyboard.dynamicThemeView.refresh();
			}
			keyboard.setupInputLayout(keyboard.lastWidth);
		}
	}

}
