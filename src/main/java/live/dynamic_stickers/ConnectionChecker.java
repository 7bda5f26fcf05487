/*
 * Reports whether a mobile or Wi-Fi network is connected or connecting, using the older per-type
 * NetworkInfo lookups.
 */
package live.dynamic_stickers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

public class ConnectionChecker {

    @SuppressLint("NewApi")
    public static boolean isOnline(Context con) {
        boolean connected = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) con
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // A missing ConnectivityManager leaves the result false.
            if (cm != null) {
                NetworkInfo networkInfoMobile = cm
                        .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                NetworkInfo networkInfoWifi = cm
                        .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                // Either transport is enough. Other network types, such as Ethernet, are not
                // checked, so a device on only those reads as offline.
                if ((networkInfoMobile != null && networkInfoMobile
                        .isConnectedOrConnecting())
                        || (networkInfoWifi != null && networkInfoWifi
                        .isConnectedOrConnecting())) {
                    connected = true;
                }
            }
        } catch (Exception ex) {
            // Any exception is printed, shows a short toast on the given context, and the method
            // returns false.
            ex.printStackTrace();
            Toast.makeText(con, "Please connect to Internet...",
                    Toast.LENGTH_SHORT).show();
        }
        return connected;
    }
}
