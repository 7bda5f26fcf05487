package com.evrivan.evrivan;

import android.os.Handler;

class SpeechPollThread extends Thread {

	private final Handler handler;
	final SpeechListener listener;

	SpeechPollThread(SpeechListener listener, Handler handler) {
		super();
		this.listener = listener;
		this.handler = handler;
	}

	@Override
	public void run() {
		// Posts one tick about every 100 ms until keyboard.visible is false. An interrupt is
		// logged, and the loop keeps running.
		while(listener.keyboard.visible) {
			handler.post(new SpeechTickRunnable(this));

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
