package android.support.v7.a;

import android.app.Activity;

/**
 * Stand-in for the shrunk support-library activity base that the code names
 * android.support.v7.a.e; not the real library. Its callers use only Activity members.
 */
public class e extends Activity {
}
