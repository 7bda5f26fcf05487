/*
 * Owns a gif popup and the input connection the keyboard hands it, and forwards page building,
 * pending-sticker merging and listener wiring to that popup. The active flag reaches the popup's
 * constructor and every rebuild as its show-recent argument. setActive stores the flag and then
 * rebuilds the popup at once.
 */
package live.picker;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputConnection;

public class GifController {
    GifPopup popup;
    boolean active = false;

    InputConnection inputConnection;
    View view;
    Context context;

    public GifController(Context context, View view) {
        this.context = context;
        this.view = view;
        popup = new GifPopup(view, context, active);
    }

    private void refresh() {
        popup.rebuild(active);
    }

    public View getView() {
        return popup.getRootView();
    }

    public void setInputConnection(InputConnection ic) {
        inputConnection = ic;
    }

    public void setActive(boolean active) {
        this.active = active;
        refresh();
    }

    public void buildPages() {
        popup.buildPages();
    }

    public void addPendingStickers() {
        popup.addPendingStickers();
    }

    public void attachListeners() {
        popup.setListener(new GifControllerStickerListener(this));
        popup.setPopupListener(new GifControllerPopupListener(this));
    }
}
