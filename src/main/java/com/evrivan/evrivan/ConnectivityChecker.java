/*
 * Singleton that reports whether the device has an active network that is both available and
 * connected, as reported by ConnectivityManager.
 */
package com.evrivan.evrivan;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class ConnectivityChecker
{
    private static ConnectivityChecker instance = new ConnectivityChecker();
    static Context appContext;
    ConnectivityManager connectivityManager;
    /**
     * Kept between calls, so if a query throws, isConnected returns the previous result, which is
     * false at first.
     */
    boolean connected = false;

    /**
     * Stores ctx in a static field on every call and returns the one shared instance; isConnected
     * uses its own argument, not this stored context.
     */
    public static ConnectivityChecker getInstance(Context ctx)
    {
        appContext = ctx;
        return instance;
    }

    public boolean isConnected(Context context)
    {
        try
        {
            connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
            // With no active network the result is null, which counts as disconnected.
            if (netInfo != null && netInfo.isAvailable()
                && netInfo.isConnected())
            {
                connected = true;
            }
            else
                connected = false;
        }
        catch (Exception e)
        {
            System.out.println("CheckConnectivity Exception: " + e.getMessage());
            Log.v("connectivity", e.toString());
        }
        return connected;
    }

}
