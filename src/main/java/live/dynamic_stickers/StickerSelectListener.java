/*
 * Declares no methods; the adapters and the popup only keep one, set through setListener.
 */
package live.dynamic_stickers;

public interface StickerSelectListener {
}
