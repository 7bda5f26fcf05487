/*
 * Reads the current text selection aloud once the keyboard's TextToSpeech engine reports it is
 * ready; speaking waits for this callback because the engine cannot speak before init succeeds.
 */
package com.evrivan.evrivan;

import android.speech.tts.TextToSpeech;

import java.util.Locale;

class TtsInitListener implements TextToSpeech.OnInitListener {

	final LiveSoftKeyboard keyboard;

	TtsInitListener(LiveSoftKeyboard keyboard) {
		super();
		this.keyboard = keyboard;
	}

	@Override
	public void onInit(int status) {

		if (status == TextToSpeech.SUCCESS) {
			// US English is requested; missing data or an unsupported language skips speaking
			// entirely.
			int result = keyboard.tts.setLanguage(Locale.US);

			if (result != TextToSpeech.LANG_MISSING_DATA
					&& result != TextToSpeech.LANG_NOT_SUPPORTED) {
				String data ="";
				try {
					// If the selection or connection is null, the exception is swallowed and an
					// empty string is spoken.
					data = keyboard.inputConnection.getSelectedText(0).toString();
				}
				catch (NullPointerException e) {

				}
				// QUEUE_FLUSH drops anything still queued, so only this selection is spoken.
				keyboard.tts.speak(data, TextToSpeech.QUEUE_FLUSH, null);
			}
		}

	}
}
