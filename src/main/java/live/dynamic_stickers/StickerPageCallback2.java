package live.dynamic_stickers;

/**
 * Ties the listener to its StickerGridPage; it adds no behavior because the interface is empty.
 */
class StickerPageCallback2 implements StickerSelectListener {
    final StickerGridPage page;

    StickerPageCallback2(StickerGridPage gridPage) {
        this.page = gridPage;
    }
}
