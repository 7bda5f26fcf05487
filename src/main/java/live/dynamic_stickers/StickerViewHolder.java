/*
 * Holds the thumbnail ImageView of one StickerListAdapter cell, along with its owning adapter.
 */
package live.dynamic_stickers;

import android.widget.ImageView;

class StickerViewHolder {
    final StickerListAdapter owner;
    ImageView thumbView;

    StickerViewHolder(StickerListAdapter adapter) {
        this.owner = adapter;
    }
}
