/*
 * Listener object tied to one StickerGridPage, which it keeps in a field and nothing more.
 */
package live.dynamic_stickers;

/**
 * Ties the listener to its StickerGridPage; it adds no behavior because the interface is empty.
 */
class StickerGridPageCallback implements StickerSelectListener {
    final StickerGridPage page;

    StickerGridPageCallback(StickerGridPage gridPage) {
        this.page = gridPage;
    }
}
