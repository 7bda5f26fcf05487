/*
 * Keyboard loaded from an XML layout that remembers its delete, enter, shift, space, emoji and
 * shortcut keys as they are parsed, so later calls can swap their icons or relabel the enter key.
 * The base Keyboard constructor parses the XML and calls createKeyFromXml for each key; that
 * method builds EvriVanKey objects and files the special ones into the public fields. The icon
 * setters and setActionKeyLabel only change key fields and do not redraw anything themselves.
 */
package com.evrivan.evrivan;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.view.inputmethod.EditorInfo;

/**
 * A subclass of {@link Keyboard} that keeps references to its special keys.
 *
 */

public class EvriVanLayout extends Keyboard {

    /**
     * These are set while super() runs in the constructor; they have no initializers, which is
     * what keeps those values after the constructor returns. Each stays null when the layout has
     * no key with the matching code.
     */
    public Key shiftKey;
    public Key deleteKey;
    public Key spaceKey;
    public Key shortcutKey;
    public Key enterKey;
    public Key emojiKey;
    public EvriVanMarker keyboardListener;

    public void setListener(EvriVanMarker listener) {
        keyboardListener = listener;
    }

    public EvriVanLayout(Context context, int xmlLayoutResId) {
        super(context, xmlLayoutResId);
    }

    void setShiftIcon(Drawable icon) {
        if (shiftKey != null) {
            shiftKey.icon = icon;
        }
    }

    void setEmojiIcon(Drawable icon) {

        if (emojiKey != null) {
            emojiKey.icon = icon;
        }
    }

    void setSpaceIcon(Drawable icon) {
        if (spaceKey != null) {
            spaceKey.icon = icon;
        }
    }

    void setEnterIcon(Drawable icon) {
        if (enterKey != null) {
            enterKey.icon = icon;
        }
    }

    void setDeleteIcon(Drawable icon) {

        if (deleteKey != null) {
            deleteKey.icon = icon;
        }
    }

    void setShortcutIcon(Drawable icon) {

        if (shortcutKey != null) {
            shortcutKey.icon = icon;
        }
    }

    void setActionKeyLabel(Resources res, int imeOptions) {
        // Show the editor's requested action (Go, Search, Send, Next) on the
        // enter key; any other action keeps the default return icon.
        if (enterKey != null) {
            // IME_FLAG_NO_ENTER_ACTION is part of the mask, so when the editor sets it the value
            // never equals an action constant: IME_ACTION_GO | IME_FLAG_NO_ENTER_ACTION gives
            // 0x40000002 and falls through to the default.
            switch (imeOptions
                    & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {
                case EditorInfo.IME_ACTION_GO:
                    enterKey.iconPreview = null;
                    enterKey.icon = null;
                    enterKey.label = res.getText(R.string.label_go_key);
                    break;

                case EditorInfo.IME_ACTION_NEXT:
                    enterKey.iconPreview = null;
                    enterKey.icon = null;
                    enterKey.label = res.getText(R.string.label_next_key);
                    break;
                // Search shows an icon instead of text and, unlike the text cases, leaves
                // iconPreview as it was.
                case EditorInfo.IME_ACTION_SEARCH:
                    enterKey.icon = res.getDrawable(R.drawable.sym_keyboard_search);
                    enterKey.label = null;
                    break;
                case EditorInfo.IME_ACTION_SEND:
                    enterKey.iconPreview = null;
                    enterKey.icon = null;
                    enterKey.label = res.getText(R.string.label_send_key);
                    break;

                default:
                    // Keep Enter button as default.
                    enterKey.icon = res.getDrawable(R.drawable.sym_keyboard_return);
                    enterKey.label = null;
                    break;
            }

        }
    }

    @Override
    protected Key createKeyFromXml(Resources res, Row parent, int x, int y, XmlResourceParser parser) {
        EvriVanKey key = new EvriVanKey(this, res, parent, x, y, parser);
        // Only the first code decides the match; when two keys share a code, the later one in the
        // XML wins.
        switch (key.codes[0]) {
            case Keyboard.KEYCODE_DELETE:
                deleteKey = key;
                break;
            case '\n':
                enterKey = key;
                break;
            case Keyboard.KEYCODE_SHIFT:
                shiftKey = key;
                break;
            case -10:
                emojiKey = key;
                break;
            case -50:
                shortcutKey = key;
                break;

            case ' ':
                spaceKey = key;
                break;
        }
        return key;
    }
}
