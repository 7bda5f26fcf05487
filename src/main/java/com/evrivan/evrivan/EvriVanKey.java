/*
 * Keyboard key that decides at press time whether the press reaches the base key, and records that
 * decision so the matching release is forwarded only when its press was. A blocked press stays
 * blocked on release even if the master flag changes in between.
 */
package com.evrivan.evrivan;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.inputmethodservice.Keyboard;

/**
 * A key that ignores presses while EvriVanView.isMasterEnabled() is true.
 */
public class EvriVanKey extends Keyboard.Key{
	final EvriVanLayout owner;
	
	boolean keyPressAllowed;
	public EvriVanKey(EvriVanLayout keyboard, Resources res, Keyboard.Row parent, int x, int y,
			XmlResourceParser parser) {
		super(res, parent, x, y, parser);
		owner = keyboard;
	}

	@Override
	public int[] getCurrentDrawableState() {
		return super.getCurrentDrawableState();
	}

	@Override
	public void onPressed() {
		if (EvriVanView.isMasterEnabled()) {
			keyPressAllowed = false;
		} else {
			keyPressAllowed = true;
			super.onPressed();
		}
	}

	@Override
	public void onReleased(boolean inside) {
		if (keyPressAllowed) {
			super.onReleased(inside);
		}
	}
}
