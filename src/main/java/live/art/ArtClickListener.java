package live.art;

import android.view.View;
import android.widget.AdapterView;

/**
 * Commits the tapped art text, leaving the cursor after it.
 */
class ArtClickListener implements AdapterView.OnItemClickListener {
    final ArtPanel panel;

    ArtClickListener(ArtPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        panel.inputConnection.commitText((String) parent.getItemAtPosition(position), 1);
    }
}
