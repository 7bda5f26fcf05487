/*
 * Callback run once a shown interstitial ad is closed.
 */
package com.evrivan.evrivan;

public interface AdCloseCallback {
    public void onAdClosed();
}
