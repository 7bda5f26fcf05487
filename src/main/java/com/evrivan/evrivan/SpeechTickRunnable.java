package com.evrivan.evrivan;

class SpeechTickRunnable implements Runnable {

	final SpeechPollThread thread;

	SpeechTickRunnable(
			SpeechPollThread thread) {
		super();
		this.thread = thread;
	}

	@Override
	public void run()
	{
		// Each tick calls handleBackspace on the handler's thread.
		thread.listener.keyboard.handleBackspace();	
	}
}
