package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's ad listener (shrunk name com.google.android.gms.ads.a_2); not the
 * real library. c() is called when a shown ad is closed.
 */
public class a_2 {

    /** onAdClosed: a hook for subclasses; the listener itself does nothing. */
    public void c() {
    }
}
