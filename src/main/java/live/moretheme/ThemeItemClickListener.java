/*
 * Handles the install button on one grid row: derives the app id from that row's URL and opens it
 * in the store, sometimes behind an interstitial.
 */
package live.moretheme;

import android.view.View;

import com.evrivan.evrivan.AdManager;

import java.util.Random;

class ThemeItemClickListener implements View.OnClickListener
{
    final ThemeListAdapter adapter;

    private final int position;

    ThemeItemClickListener(ThemeListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

        @Override
        public void onClick(View view) {
        // The id is the text between the last slash and the last dot, e.g. a/b/com.sample.blue.png
        // gives com.sample.blue.
        String appId = adapter.getUrl(position).substring(adapter.getUrl(position).lastIndexOf("/") + 1, adapter.getUrl(position).lastIndexOf("."));
        Random random = new Random();
        int randNum = random.nextInt(5);
        // About one click in five shows an interstitial first; the store opens once it is closed.
        if (randNum==2) {
            LiveMoreThemeActivity.openStoreOnExit = true;
            LiveMoreThemeActivity.pendingStoreAppId = appId;
            // If no ad can be shown, the store opens at once.
            if (!AdManager.showInterstitial()) {
                adapter.openInStore(appId);
            }
        } else {
            adapter.openInStore(appId);
        }
    }
}
