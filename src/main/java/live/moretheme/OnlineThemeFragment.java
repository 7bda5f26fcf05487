/*
 * Shows the Online tab: inflates a grid with a please-wait label, reads the saved token id and,
 * when a connection is present, starts an OnlineThemeLoader that fills the grid later. Without a
 * connection the label switches to a prompt and no load is started.
 */
package live.moretheme;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.evrivan.evrivan.ConnectivityChecker;
import com.evrivan.evrivan.R;
import com.evrivan.evrivan.StickerStorage;

import java.util.ArrayList;

public class OnlineThemeFragment extends Fragment
{
    public static String actionTheme = null;
    View rootView;
    GridView gridView;
    TextView pleaseWaitView;

    ThemeListAdapter themeAdapter;
    public ArrayList<String> themes = new ArrayList<>();
    /**
     * Written by OnlineThemeLoader on its background thread and read in its onPostExecute; null
     * until a list arrives.
     */
    ArrayList<String> loadedThemes = null;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    String tokenId;

    @Override
    @SuppressLint("NewApi")
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.live_online_theme, container, false);
        gridView = (GridView) rootView.findViewById(R.id.gvonline);

        actionTheme = getResources().getString(R.string.action_theme);
        prefs = getContext().getSharedPreferences(StickerStorage.prefsName, Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        // An absent token yields an empty string, which is passed to the fetch as is.
        tokenId = prefs.getString("tokenid", "");
        pleaseWaitView = (TextView) rootView.findViewById(R.id.pleasewait);

        ConnectivityChecker connectivityChecker = ConnectivityChecker.getInstance(getActivity().getApplicationContext());
        boolean checkInternet = connectivityChecker.isConnected(getActivity().getApplicationContext());
        if (checkInternet)
        {
            // From Honeycomb on, the pool executor lets this load run alongside the Recommended
            // tab's loader instead of queuing behind it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                new OnlineThemeLoader(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            else
                new OnlineThemeLoader(this).execute();
        }
        else
        {
            pleaseWaitView.setText("Please Connect To Internet!");
        }

        return rootView;
    }
}
