package android.support.v4.a;

import android.app.FragmentManager;

/**
 * Stand-in for the shrunk support-library fragment manager that the code names
 * android.support.v4.a.ai; not the real library. It wraps the framework's FragmentManager.
 */
public class ai {
    final FragmentManager manager;

    public ai(FragmentManager manager) {
        this.manager = manager;
    }
}
