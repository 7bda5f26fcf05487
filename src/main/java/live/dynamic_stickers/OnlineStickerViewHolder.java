/*
 * Caches the icon and label views of one recycled online-store grid cell, along with its adapter.
 */
package live.dynamic_stickers;

import android.widget.ImageView;
import android.widget.TextView;

class OnlineStickerViewHolder {
    ImageView icon;
    TextView label;
    final OnlineStickerAdapter owner;

    OnlineStickerViewHolder(OnlineStickerAdapter adapter) {
        owner = adapter;
    }
}
