/*
 * Click handler bound to a LiveSpeechToText instance; it reads resultListener at click time, so a
 * replaced listener is picked up.
 */
package com.evrivan.evrivan;

import android.view.View;

class SpeechKeyboardClickListener implements View.OnClickListener {

	final LiveSpeechToText speech;

	SpeechKeyboardClickListener(LiveSpeechToText speech) {
		super();
		this.speech = speech;
	}

	@Override
	public void onClick(View v) {
		// A click only calls the result listener's onDismiss.
		speech.resultListener.onDismiss();
	}

}
