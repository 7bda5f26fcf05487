package com.evrivan.evrivan;

/**
 * Callbacks for dismissal, recognised text, and the start and stop of listening.
 */
public interface SpeechCallback
{
	public void onDismiss();
	public void onTextResult(String text);
	public void onStopListening();
	public void onStartListening();
}
