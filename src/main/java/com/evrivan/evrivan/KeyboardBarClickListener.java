/*
 * Routes taps on the keyboard's toolbar icons to the keyboard: hiding it, toggling the menu,
 * opening a content panel through a negative key code passed to onKey, or going back to the letter
 * keys. Each panel button and the letters button close the menu panel first.
 */
package com.evrivan.evrivan;

import android.view.View;
import android.widget.Toast;

class KeyboardBarClickListener implements  View.OnClickListener {
	final LiveSoftKeyboard keyboard;

	KeyboardBarClickListener(LiveSoftKeyboard keyboard) {
		super();
		this.keyboard = keyboard;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.downIcon:
			keyboard.panelOpen = false ;
			keyboard.requestHideSelf(0);
			keyboard.hideMenuPanel();
			keyboard.hideContent();
			keyboard.hideMainRow();
			break;
		case R.id.menuIcon :
			keyboard.toggleMenuPanel();
			break;
		case R.id.ibemoji:
			keyboard.hideMenuPanel();
			// Each panel button passes its own negative code to onKey with a null key list.
			keyboard.onKey(-10, null);
			break;
		case R.id.ibart:
			keyboard.hideMenuPanel();
			keyboard.onKey(-11, null);
			break;
		case R.id.ibstk:
			keyboard.hideMenuPanel();
			// Any exception thrown by onKey for this code is shown as a short toast instead of
			// propagating.
			try {
				keyboard.onKey(-13, null);
			} catch (Exception e) {
				Toast.makeText(keyboard.getApplicationContext(), "First Open The Live Keyboard...!", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.ibgif:
			keyboard.hideMenuPanel();
			try {
				keyboard.onKey(-14, null);
			} catch (Exception e) {
				Toast.makeText(keyboard.getApplicationContext(), "First Open The Live Keyboard...!", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.ibemoti:
			keyboard.hideMenuPanel();
			keyboard.onKey(-12, null);
			break;
		// Hides every content panel and the sub row, then shows the main content and clears
		// panelOpen.
		case R.id.abcIcon:
			keyboard.hideMenuPanel();
			keyboard.hideEmojiPanel();
			keyboard.hideEmojiArtPanel();
			keyboard.hideEmotiPanel();
			keyboard.hideStickerPanel();
			keyboard.hideGifPanel();
			keyboard.hideSubRow();
			keyboard.showContent();
			keyboard.panelOpen = false;
			break;
		// Unlike downIcon, only panelOpen is cleared before the hide request; the menu, content
		// and main row are left as they are.
		case R.id.downIconSub:
			keyboard.panelOpen = false;
			keyboard.requestHideSelf(0);
			break;
		}
	}
}
