/*
 * Popup-state callback that keeps a reference to its owning controller.
 */
package live.picker;

class GifControllerPopupListener implements PopupStateListener {
    final GifController controller;

    GifControllerPopupListener(GifController controller) {
        this.controller = controller;
    }
}
