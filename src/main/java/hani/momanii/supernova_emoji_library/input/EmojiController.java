package hani.momanii.supernova_emoji_library.input;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputConnection;

import hani.momanii.supernova_emoji_library.Helper.EmojiPopup;

/**
 * Holds the emoji popup and the input connection its selections are typed into. The
 * use-system-default flag is passed to the popup at construction and again on every rebuild.
 */
public class EmojiController {
    EmojiPopup popup;
    boolean useSystemDefault = false;

    InputConnection inputConnection;
    View view;
    Context context;

    public EmojiController(Context context, View view) {
        this.context = context;
        this.view = view;
        popup = new EmojiPopup(view, context, useSystemDefault);
    }

    private void rebuildPopup() {
        popup.rebuild(useSystemDefault);
    }

    public View getView() {
        return popup.getRootView();
    }

    public void setInputConnection(InputConnection ic) {
        inputConnection = ic;
    }

    /**
     * Every call rebuilds the popup, even when the flag is unchanged.
     */
    public void setUseSystemDefault(boolean useSystemDefault) {
        this.useSystemDefault = useSystemDefault;
        rebuildPopup();
    }

    /**
     * Selections reach the input connection only after this has been called.
     */
    public void attach() {
        popup.setListener(new EmojiInputListener(this));
    }
}
