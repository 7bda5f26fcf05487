/*
 * Shows the Recommended tab the same way as the Online tab: inflate a grid and a please-wait
 * label, read the saved token, check connectivity and start a RecommendedThemeLoader that fills
 * the grid. With no connection the label shows a prompt and nothing is fetched.
 */
package live.moretheme;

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

public class RecommendedThemeFragment extends Fragment
{
    public static String actionTheme = null;
    ThemeListAdapter themeAdapter;
    public ArrayList<String> themes = new ArrayList<>();
    /**
     * Filled by RecommendedThemeLoader from the background thread; stays null if the fetch returns
     * nothing.
     */
    ArrayList<String> loadedThemes = null;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    String tokenId;
    GridView gridView;
    View rootView;
    TextView pleaseWaitView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.live_recommanded_theme, container, false);
        gridView = (GridView) rootView.findViewById(R.id.gvfree);
        actionTheme = getResources().getString(R.string.action_theme);
        prefs = getContext().getSharedPreferences(StickerStorage.prefsName, Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // A missing token becomes an empty string handed to the fetch.
        tokenId = prefs.getString("tokenid", "");
        pleaseWaitView = (TextView) rootView.findViewById(R.id.pleasewait);
        ConnectivityChecker connectivityChecker = ConnectivityChecker.getInstance(getActivity().getApplicationContext());
        boolean checkInternet = connectivityChecker.isConnected(getActivity().getApplicationContext());
        if (checkInternet)
        {
            // The pool executor keeps this fetch from waiting on the Online tab's loader on
            // platforms where execute runs tasks one at a time.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                new RecommendedThemeLoader(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            else
                new RecommendedThemeLoader(this).execute();
        }
        else
        {
            pleaseWaitView.setText("Please Connect To Internet!");
        }
        return rootView;
    }
}
