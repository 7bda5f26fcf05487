package com.evrivan.evrivan;

import android.view.View;

class SpeechStartClickListener implements View.OnClickListener {

	final LiveSpeechToText speech;

	SpeechStartClickListener(LiveSpeechToText speech) {
		super();
		this.speech = speech;
	}

	@Override
	public void onClick(View v) {
		// A click only calls the result listener's onDismiss.
		speech.resultListener.onDismiss();
	}

}
