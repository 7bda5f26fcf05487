/*
 * Connects the speech popup to the keyboard. Dismissing it closes the popup and restores the main
 * row and content, and recognised text is committed to the input. Pressing and releasing delete
 * drive a repeat thread through the shared backspaceHeld flag.
 */
package com.evrivan.evrivan;

import android.os.Handler;

class SpeechListener implements SpeechCallback
{

	final LiveSoftKeyboard keyboard;

	SpeechListener(LiveSoftKeyboard keyboard) {
		super();
		this.keyboard = keyboard;
	}

	@Override
	public void onDismiss()
	{
		keyboard.speechPopup.dismiss();
		keyboard.showMainRow();
		keyboard.showContent();
	}

	@Override
	public void onTextResult(String text)
	{
		// A cursor position of 1 places the cursor just after the committed text.
		keyboard.inputConnection.commitText(text , 1);
	}

	@Override
	public void onBackspaceReleased()
	{
		keyboard.backspaceHeld = false;
	}

	@Override
	public void onBackspacePressed()
	{
		// backspaceHeld keeps BackspaceRepeatThread looping; onBackspaceReleased clears it and ends
		// the loop.
		keyboard.backspaceHeld = true;

		// The handler is bound to the calling thread's looper and handed to the repeat thread.
		Handler handler = new Handler();

		BackspaceRepeatThread repeatThread = new BackspaceRepeatThread(this,handler);
		repeatThread.start();
	}	
}
