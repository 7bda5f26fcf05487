/*
 * Caches one grid row's views as its tag, so ThemeListAdapter.getView skips the lookups when a row
 * is recycled.
 */
package live.moretheme;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ThemeViewHolder
{
    final ThemeListAdapter adapter;

    ImageView icon;
    LinearLayout container;
    ImageButton installButton;
    TextView nameView;

    ThemeViewHolder(ThemeListAdapter adapter) {
        this.adapter = adapter;
    }
}
