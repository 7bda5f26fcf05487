package com.evrivan.evrivan;

class AdCloseForwarder extends com.google.android.gms.ads.a_2 {
	@Override
	public void c() {
		super.c();
		// Forwards to the listener stored by loadInterstitial, which must be non-null here.
		AdManager.interstitialListener.onAdClosed();
	}
}
