package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's ad request builder (shrunk name com.google.android.gms.ads.f_2);
 * not the real library.
 */
public class f_2 {

    /** build */
    public d_2 a() {
        return new d_2();
    }
}
