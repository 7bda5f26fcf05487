/*
 * Holds the thumbnail ImageView of one StickerPackAdapter cell, along with its owning adapter.
 */
package live.dynamic_stickers;

import android.widget.ImageView;

class StickerPackViewHolder {
    final StickerPackAdapter owner;
    ImageView thumbView;

    StickerPackViewHolder(StickerPackAdapter adapter) {
        this.owner = adapter;
    }
}
