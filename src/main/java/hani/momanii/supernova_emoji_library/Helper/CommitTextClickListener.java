/*
 * Item click handler for a TextPanel grid: it reads the tapped item as a String and writes it
 * through the panel's current input connection.
 */
package hani.momanii.supernova_emoji_library.Helper;

import android.view.View;
import android.widget.AdapterView;

/**
 * Commits the tapped text, leaving the cursor after it.
 */
class CommitTextClickListener implements AdapterView.OnItemClickListener {
    final TextPanel panel;

    CommitTextClickListener(TextPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast requires the adapter's items to be Strings.
        panel.inputConnection.commitText((String) parent.getItemAtPosition(position), 1);
    }
}
