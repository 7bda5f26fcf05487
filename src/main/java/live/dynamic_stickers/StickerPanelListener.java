/*
 * Holds its StickerPanel, acting as the popup window's sticker selection listener.
 */
package live.dynamic_stickers;

class StickerPanelListener implements StickerSelectListener {

    final StickerPanel panel;

    StickerPanelListener(StickerPanel panel) {
        this.panel = panel;
    }
}
