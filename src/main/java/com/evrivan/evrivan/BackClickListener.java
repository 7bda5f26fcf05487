/*
 * Click handler that hands every click on its view to the language activity's own back handling.
 */
package com.evrivan.evrivan;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final LiveLanguageActivity activity;

    BackClickListener(LiveLanguageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
