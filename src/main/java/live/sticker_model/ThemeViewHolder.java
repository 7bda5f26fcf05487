/*
 * Caches the container, icon, tick and name views of one recycled ThemeGridAdapter cell, plus the
 * adapter that created it.
 */
package live.sticker_model;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ThemeViewHolder {
    RelativeLayout container;
    ImageView icon, tickIcon;
    TextView nameLabel;
    final ThemeGridAdapter adapter;

    ThemeViewHolder(ThemeGridAdapter adapter) {
        this.adapter = adapter;
    }
}
