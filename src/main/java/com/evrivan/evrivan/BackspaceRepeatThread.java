/*
 * Repeats backspace while the key is held: this background thread posts a BackspaceTickRunnable
 * through the given Handler on each pass, so every deletion runs on the handler's thread, not this
 * one.
 */
package com.evrivan.evrivan;

import android.os.Handler;

class BackspaceRepeatThread extends Thread {

	private final Handler handler;
	/**
	 * Package-visible so each posted BackspaceTickRunnable can reach the keyboard through this
	 * thread.
	 */
	final SpeechListener listener;

	BackspaceRepeatThread(SpeechListener listener, Handler handler) {
		super();
		this.listener = listener;
		this.handler = handler;
	}

	@Override
	public void run() {
		// Posts one tick about every 100 ms until keyboard.backspaceHeld is false. An interrupt is
		// logged, and the loop keeps running.
		while(listener.keyboard.backspaceHeld) {
			handler.post(new BackspaceTickRunnable(this));

			try
			{
				Thread.sleep(100);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}
	}
}
