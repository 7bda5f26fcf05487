/*
 * Relays the ads library's interstitial close event to the callback stored in AdManager.
 */
package com.evrivan.evrivan;

class AdCloseForwarder extends com.google.android.gms.ads.AdListener {
	@Override
	public void onAdClosed() {
		super.onAdClosed();
		AdManager.interstitialListener.onAdClosed();
	}
}
