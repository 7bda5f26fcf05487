/*
 * Sticker callback each page attaches to its adapter, holding the page.
 */
package live.picker;

class GifPageListener implements StickerCallback {
    final GifPage page;

    GifPageListener(GifPage page) {
        this.page = page;
    }
}
