/*
 * Adds the keyboard's composing text to the dictionary as a new word when checkWord does not find
 * it.
 */
package com.evrivan.evrivan;

class WordSaveRunnable implements Runnable {

	final LiveSoftKeyboard keyboard;

	WordSaveRunnable(LiveSoftKeyboard keyboard) {
		super();
		this.keyboard = keyboard;
	}

	@Override
	public void run() {
		if(!keyboard.dictionary.checkWord(keyboard.composingText.toString())) {
			keyboard.dictionary.addNewWord(keyboard.composingText.toString());
		}
	} 
}
