/*
 * Keeps the StickerPage it serves, acting as that page's sticker selection listener.
 */
package live.dynamic_stickers;

class StickerPageCallback implements StickerSelectListener {
    final StickerPage page;

    StickerPageCallback(StickerPage page) {
        this.page = page;
    }
}
