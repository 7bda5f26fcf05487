package com.evrivan.evrivan;

/**
 * Holds a keyboard reference under the EvriVanMarker type and adds no behaviour.
 */
class KeyboardRefHolder implements EvriVanMarker {
	final LiveSoftKeyboard keyboard;

	KeyboardRefHolder(LiveSoftKeyboard keyboard) {
		super();
		this.keyboard = keyboard;
	}
}
