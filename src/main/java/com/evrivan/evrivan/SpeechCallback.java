package com.evrivan.evrivan;

/**
 * Callbacks for dismissal, recognised text, and the press and release of the delete button.
 */
public interface SpeechCallback
{
	public void onDismiss();
	public void onTextResult(String text);
	public void onBackspaceReleased();
	public void onBackspacePressed();
}
