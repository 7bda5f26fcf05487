/*
 * Opens the online sticker screen for the gif category when the popup's add button is tapped.
 */
package live.picker;

import android.content.Intent;
import android.view.View;

import com.evrivan.evrivan.StickerStorage;

import live.dynamic_stickers.OnlineStickerActivity;

class GifAddClickListener implements View.OnClickListener {
    final GifPopup popup;

    GifAddClickListener(GifPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        StickerStorage.storeCategory = "gif";
        Intent intentNotification = new Intent(popup.context, OnlineStickerActivity.class);
        // The popup's context need not be an activity, so the new-task flag is required to start
        // one from it.
        intentNotification.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        popup.context.startActivity(intentNotification);
    }
}
