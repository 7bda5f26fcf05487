/*
 * Sticker callback attached by the controller, holding a reference back to it.
 */
package live.picker;

class GifControllerStickerListener implements StickerCallback {
    final GifController controller;

    GifControllerStickerListener(GifController controller) {
        this.controller = controller;
    }
}
