/*
 * Wraps a StickerPopupWindow built over the given root view and passes visibility and lifecycle
 * calls on to it. setVisible stores the flag and reloads the window with it. resume loads its tabs
 * and pause calls addStickerTabs. bindListeners attaches a StickerPanelListener and a
 * StickerPanelTabListener, each holding this panel.
 */
package live.dynamic_stickers;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputConnection;

public class StickerPanel {
    Context appContext;
    View rootView;
    InputConnection inputConnection;
    StickerPopupWindow panel;

    /**
     * Passed to the popup window when it is built and again on each setVisible.
     */
    boolean visible = false;

    public StickerPanel(Context context, View rootView) {
        this.appContext = context;
        this.rootView = rootView;
        panel = new StickerPopupWindow(rootView, appContext, visible);
    }

    private void refresh() {
        panel.reload(this.visible);
    }

    public View getPanelView() {
        return panel.getPageView();
    }

    public void setInputConnection(InputConnection ic) {
        this.inputConnection = ic;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        refresh();
    }

    public void resume() {
        panel.loadTabs();
    }

    public void pause() {
        panel.addStickerTabs();
    }

    public void bindListeners() {
        panel.setListener(new StickerPanelListener(this));
        panel.setCallback(new StickerPanelTabListener(this));
    }

}
