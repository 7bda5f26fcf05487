/*
 * Holds one grid cell's image view and the adapter it belongs to.
 */
package live.picker;

import android.widget.ImageView;

class StickerViewHolder {
	ImageView image;
	final StickerAdapter adapter;

	StickerViewHolder(StickerAdapter adapter) {
		this.adapter = adapter;
	}
}
