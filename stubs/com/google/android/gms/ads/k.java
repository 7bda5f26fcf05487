package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ad service's interstitial (shrunk name com.google.android.gms.ads.k); not the
 * real library. There is no ad service here: nothing ever loads, so a() is always false and the
 * app takes its own no-ad path.
 */
public class k {

    public k(Context context) {
    }

    /** setAdUnitId: there is no service to send it to. */
    public void a(String adUnitId) {
    }

    /** loadAd: there is no service, so nothing loads. */
    public void a(d_2 request) {
    }

    /** isLoaded */
    public boolean a() {
        return false;
    }

    /** show: never loaded, so there is nothing to show. */
    public void b() {
    }

    /** setAdListener: no ad is ever shown, so it is never called. */
    public void a(a_2 listener) {
    }
}
