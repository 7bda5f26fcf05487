/*
 * Fetches the online theme URL list off the main thread and binds it into the owning fragment's
 * grid. doInBackground stores the result straight into the fragment, and onPostExecute, on the
 * main thread, swaps the wait label for the grid.
 */
package live.moretheme;

import android.os.AsyncTask;
import android.view.View;

import live.sticker_model.ServerConfig;
import live.sticker_model.ThemeListFetcher;

class OnlineThemeLoader extends AsyncTask<Void, Void, Void>
{
    final OnlineThemeFragment fragment;

    OnlineThemeLoader(OnlineThemeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Void doInBackground(Void... params)
    {
        ThemeListFetcher fetcher= new ThemeListFetcher();
        fragment.loadedThemes = fetcher.fetchThemeList(fragment.getActivity(), fragment.tokenId, ServerConfig.onlineThemesFolder);

        if (isCancelled()) {
            fragment.loadedThemes = null;
            return null;
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        try {
            // A null list leaves the please-wait label showing; any exception while binding is
            // caught and dropped.
            if (fragment.loadedThemes != null) {
                fragment.themeAdapter = new ThemeListAdapter(fragment.getContext(), fragment.loadedThemes);
                fragment.gridView.setAdapter(fragment.themeAdapter);
                fragment.gridView.setVisibility(View.VISIBLE);
                fragment.pleaseWaitView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }
}
