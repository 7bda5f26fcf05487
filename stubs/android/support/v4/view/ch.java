package android.support.v4.view;

import android.view.View;

/**
 * Stand-in for the shrunk support-library class that the code names android.support.v4.view.ch
 * (ViewCompat); not the real library. It hands on to the real ViewCompat.
 */
public class ch {

    public static void d(View view, float elevation) {
        ViewCompat.setElevation(view, elevation);
    }
}
