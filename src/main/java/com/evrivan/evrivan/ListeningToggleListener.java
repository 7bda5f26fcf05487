/*
 * Toggle handler for speech input. Checking it shows an indeterminate progress bar, starts the
 * recognizer with the prepared intent and shows the hint. Unchecking it stops and hides the bar
 * and stops listening.
 */
package com.evrivan.evrivan;

import android.view.View;
import android.widget.CompoundButton;

class ListeningToggleListener implements CompoundButton.OnCheckedChangeListener {
	final LiveSpeechToText speech;

	ListeningToggleListener(LiveSpeechToText speech) {
		this.speech = speech;
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			speech.progressBar.setVisibility(View.VISIBLE);
			speech.progressBar.setIndeterminate(true);
			speech.speechRecognizer.startListening(speech.recognizerIntent);
			speech.statusText.setText(speech.tapToWriteHint);
		} else {
			speech.progressBar.setIndeterminate(false);
			speech.progressBar.setVisibility(View.INVISIBLE);
			speech.speechRecognizer.stopListening();
		}
	}
}
