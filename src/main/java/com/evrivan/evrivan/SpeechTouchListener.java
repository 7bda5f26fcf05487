package com.evrivan.evrivan;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

class SpeechTouchListener implements View.OnTouchListener {
	final LiveSpeechToText speech;

	SpeechTouchListener(LiveSpeechToText speech) {
		this.speech = speech;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Pressing starts the repeated delete; releasing, or a cancelled gesture, stops it. Other
		// actions do nothing.
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN :
				Log.d("check", "ACTION_DOWN") ;
				speech.resultListener.onBackspacePressed();
				break;
	 
			case MotionEvent.ACTION_CANCEL :
			case MotionEvent.ACTION_UP :
				Log.d("check", "ACTION_UP") ;
				speech.resultListener.onBackspaceReleased();
				break;
		}
		// Consumes every event so the view still gets ACTION_UP.
		return true;
	}
}
