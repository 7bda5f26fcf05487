package live.dynamic_stickers;

class StickerPanelTabListener implements StickerPanelListener2 {

    final StickerPanel panel;

    StickerPanelTabListener(StickerPanel panel) {
        this.panel = panel;
    }
}
