/*
 * Declares no methods; StickerPopupWindow implements it and passes itself as host to grid pages.
 */
package live.dynamic_stickers;

public interface StickerPanelHost {
}
