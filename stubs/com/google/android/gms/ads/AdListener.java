package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's ad listener; not the real library. onAdClosed() is called when a
 * shown ad is closed.
 */
public class AdListener {

    /** A hook for subclasses; the listener itself does nothing. */
    public void onAdClosed() {
    }
}
