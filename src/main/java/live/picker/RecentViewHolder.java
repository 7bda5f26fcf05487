/*
 * Holds the image cell of one recent grid item and its adapter.
 */
package live.picker;

import android.widget.ImageView;

class RecentViewHolder {
    ImageView image;
    final RecentStickerAdapter adapter;

    RecentViewHolder(RecentStickerAdapter adapter) {
        this.adapter = adapter;
    }
}
