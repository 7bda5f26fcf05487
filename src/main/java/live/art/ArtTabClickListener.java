package live.art;

import android.view.View;

class ArtTabClickListener implements View.OnClickListener {
    final ArtPanel panel;
    private final int category;

    ArtTabClickListener(ArtPanel panel, int category) {
        this.panel = panel;
        this.category = category;
    }

    @Override
    public void onClick(View v) {
        panel.showCategory(category);
    }
}
