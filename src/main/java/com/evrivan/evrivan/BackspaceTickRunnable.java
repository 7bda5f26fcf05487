/*
 * One step of held-backspace repetition, posted by BackspaceRepeatThread and reaching the keyboard
 * through that thread's listener.
 */
package com.evrivan.evrivan;

class BackspaceTickRunnable implements Runnable {

	final BackspaceRepeatThread thread;

	BackspaceTickRunnable(
			BackspaceRepeatThread thread) {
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
