/*
 * Declares no methods; StickerPopupWindow only keeps one, given through setCallback.
 */
package live.dynamic_stickers;

public interface StickerPanelCallback {
}
