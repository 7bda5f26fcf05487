package hani.momanii.supernova_emoji_library.input;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputConnection;

import hani.momanii.supernova_emoji_library.Helper.EmojiPopup;

/**
 * Holds the emoji popup and the input connection its selections are typed into. The active flag is
 * passed to the popup at construction and again on every rebuild.
 */
public class EmojiController {
    EmojiPopup helper;
    boolean active = false;

    InputConnection inputConnection;
    View view;
    Context context;

    public EmojiController(Context c, View v) {
        context = c;
        view = v;
        helper = new EmojiPopup(v, c, active);
    }

    private void applyActive() {
        helper.rebuild(active);
    }

    public View getView() {
        return helper.getRootView();
    }

    public void setInputConnection(InputConnection ic) {
        inputConnection = ic;
    }

    /**
     * Every call rebuilds the popup, even when the flag is unchanged.
     */
    public void setActive(boolean a) {
        active = a;
        applyActive();
    }

    /**
     * Selections reach the input connection only after this has been called.
     */
    public void attach() {
        helper.setListener(new EmojiInputListener(this));
    }
}
