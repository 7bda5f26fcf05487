/*
 * Routes a tap on the header back icon through the activity's onBackPressed, so it gets the same
 * ad handling.
 */
package live.moretheme;

import android.view.View;

class BackButtonListener implements View.OnClickListener
{
    final LiveMoreThemeActivity activity;

    BackButtonListener(LiveMoreThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
