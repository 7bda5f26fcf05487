/*
 * Forwards a click on the store's back button to OnlineStickerActivity.onBackPressed, so a tap
 * follows the same ad-then-navigate path.
 */
package live.dynamic_stickers;

import android.view.View;

class BackButtonListener implements View.OnClickListener {

    final OnlineStickerActivity activity;

    BackButtonListener(OnlineStickerActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
