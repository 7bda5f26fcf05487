package live.emoticon;

import android.view.View;

class EmoticonTabClickListener implements View.OnClickListener {
    final EmoticonPanel panel;
    private final int group;

    EmoticonTabClickListener(EmoticonPanel panel, int group) {
        this.panel = panel;
        this.group = group;
    }

    @Override
    public void onClick(View v) {
        panel.showGroup(group);
    }
}
