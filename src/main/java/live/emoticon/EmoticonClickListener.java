package live.emoticon;

import android.view.View;
import android.widget.AdapterView;

/**
 * Commits the tapped emoticon, leaving the cursor after it.
 */
class EmoticonClickListener implements AdapterView.OnItemClickListener {
    final EmoticonPanel panel;

    EmoticonClickListener(EmoticonPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        panel.inputConnection.commitText((String) parent.getItemAtPosition(position), 1);
    }
}
