package android.support.v4.a;

import android.app.Activity;

/**
 * Stand-in for the shrunk support-library activity base that the code names
 * android.support.v4.a.ab; not the real library. The members its callers override
 * (both onCreateView overloads, onRequestPermissionsResult) are Activity's own.
 */
public class ab extends Activity {
}
