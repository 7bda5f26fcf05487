/*
 * Click handler that passes every tap to openMain, which moves on only once loading has finished.
 */
package live.slider;

import android.view.View;

class DoneClickListener implements View.OnClickListener {
    final LiveSliderActivity activity;

    DoneClickListener(LiveSliderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openMain();
    }
}
