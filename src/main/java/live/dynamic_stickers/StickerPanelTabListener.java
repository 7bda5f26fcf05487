/*
 * Holds its StickerPanel, acting as the popup window's tab callback.
 */
package live.dynamic_stickers;

class StickerPanelTabListener implements StickerPanelCallback {

    final StickerPanel panel;

    StickerPanelTabListener(StickerPanel panel) {
        this.panel = panel;
    }
}
