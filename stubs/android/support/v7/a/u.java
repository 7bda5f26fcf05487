package android.support.v7.a;

import android.app.Activity;
import android.support.v4.a.ai;

/**
 * Stand-in for the shrunk support-library activity base that the code names
 * android.support.v7.a.u; not the real library. A plain Activity whose fragment manager is the
 * framework's.
 */
public class u extends Activity {

    public ai getSupportFragmentManager() {
        return new ai(getFragmentManager());
    }
}
