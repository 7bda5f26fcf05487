/*
 * Empty callback type implemented by the page and controller listeners.
 */
package live.picker;

public interface StickerCallback {
}
