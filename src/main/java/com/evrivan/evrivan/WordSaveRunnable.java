package com.evrivan.evrivan;

class WordSaveRunnable implements Runnable {

	final LiveSoftKeyboard keyboard;

	WordSaveRunnable(LiveSoftKeyboard keyboard) {
		super();
		this.keyboard = keyboard;
	}

	@Override
	public void run() {
		// Adds the composing text to the dictionary only if it is not already there.
		if(!keyboard.dictionary.containsWord(keyboard.composingText.toString())) {
			keyboard.dictionary.addWord(keyboard.composingText.toString());
		}
	} 
}
