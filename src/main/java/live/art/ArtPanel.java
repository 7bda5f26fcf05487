/*
 * Emoji-art panel built on the TextPanel base. The constructor names its layout, tab bar, grid and
 * art cell layout. setActive reads StickerStorage.emojiArtMap into parallel label and group arrays
 * and passes them to the TextTabGrid. The map must be filled before setActive runs, and each call
 * shows whatever the map holds at that moment.
 */
package live.art;

import android.content.Context;
import android.view.View;

import com.evrivan.evrivan.R;
import com.evrivan.evrivan.StickerStorage;

import hani.momanii.supernova_emoji_library.Helper.TextPanel;

/**
 * Emoji-art panel: one tab per StickerStorage.emojiArtMap category over a grid of that category's
 * art. A tapped art text is committed to the input connection.
 */
public class ArtPanel extends TextPanel {

    public ArtPanel(Context c, View parent) {
        super(c, parent, R.layout.live_art_panel, R.id.emojiarts_tabs, R.id.emojiarts_grid, R.layout.live_art_item);
    }

    /**
     * Rebuilds the tabs from the current art map and shows the first category. A text panel has
     * no state that the flag would change.
     */
    public void setActive(boolean active) {
        // Tab order follows the map's key order; category i pairs with arts[i] because both arrays
        // are filled in one loop.
        String[] categories = StickerStorage.emojiArtMap.keySet().toArray(new String[0]);
        String[][] arts = new String[categories.length][];
        for (int i = 0; i < categories.length; i++) {
            arts[i] = StickerStorage.emojiArtMap.get(categories[i]);
        }
        // The map must not be empty, since showing the first group reads index 0.
        tabs.setGroups(categories, arts);
    }
}
