package android.support.v4.content;

import android.content.Context;

/**
 * Stand-in for the shrunk support-library class that the code names android.support.v4.content.a
 * (ContextCompat); not the real library. It hands on to the real ContextCompat.
 */
public class a {

    public static int a(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
