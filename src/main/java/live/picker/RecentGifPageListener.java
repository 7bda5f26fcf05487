/*
 * Sticker callback set on the recent page's adapter, holding that page.
 */
package live.picker;

class RecentGifPageListener implements StickerCallback {
    final RecentGifPage page;

    RecentGifPageListener(RecentGifPage page) {
        this.page = page;
    }
}
