package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ad service's interstitial; not the real library. There is no ad service here:
 * nothing ever loads, so isLoaded() is always false and the app takes its own no-ad path.
 */
public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    /** There is no service to send it to. */
    public void setAdUnitId(String adUnitId) {
    }

    /** There is no service, so nothing loads. */
    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    /** Never loaded, so there is nothing to show. */
    public void show() {
    }

    /** No ad is ever shown, so it is never called. */
    public void setAdListener(AdListener listener) {
    }
}
