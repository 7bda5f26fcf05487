/*
 * Loads and shows banner and interstitial ads through the Google Mobile Ads SDK, with ad unit ids
 * taken from string resources. Interstitial state lives in two static fields. loadInterstitial (or
 * prepareInterstitial) creates and loads the ad and records the close callback. showInterstitial
 * later shows the ad only once it has loaded, then attaches AdCloseForwarder so that closing the
 * ad reaches that callback. Every public method catches and drops any Exception, so ad failures
 * never reach the caller.
 */
package com.evrivan.evrivan;

import android.content.Context;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdManager {

    /**
     * Shared by loadInterstitial, which replaces it on each call, and showInterstitial; it is null
     * until the first load.
     */
    static InterstitialAd interstitialAd = null;
    /**
     * AdCloseForwarder reads this when the shown ad closes; every load sets it, even one that then
     * fails.
     */
    static AdCloseCallback interstitialListener = null;

    /**
     * Delegates to addLargeBanner, so the added view has the LARGE_BANNER size.
     */
    public static void addBannerAd(Context context, RelativeLayout layout) {

        try {
            addLargeBanner(context, layout);

        } catch (Exception e) {
        }
    }

    public static void prepareInterstitial(Context context,
                                           AdCloseCallback listener) {
        try {
            loadInterstitial(context, listener);

        } catch (Exception e) {
        }
    }

    /**
     * Returns true only when interstitialAd exists and is loaded. The close forwarder is attached
     * right after show().
     */
    public static boolean showInterstitial() {

        // Stays false when no ad was created or it has not finished loading, so a false result
        // tells the caller that nothing was shown.
        boolean showingInterstitial = false;
        try {
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.show();
                interstitialAd.setAdListener(new AdCloseForwarder());
                showingInterstitial = true;
            }
        } catch (Exception e) {
        }
        return (showingInterstitial);
    }

    public static void addSmartBanner(Context context, RelativeLayout layout) {

        try {
            AdView adView = new AdView(context);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(context.getString(R.string.banner));
            adView.loadAd(adRequest);
            layout.addView(adView);
        } catch (Exception e) {
        }
    }

    public static void loadInterstitial(Context context, AdCloseCallback listener) {
        // Stored before the try, so the callback is kept even if building the ad throws.
        interstitialListener = listener;
        try {
            interstitialAd = new InterstitialAd(context);
            interstitialAd.setAdUnitId(context.getString(R.string.full));
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        } catch (Exception e) {
        }
    }

    /**
     * Builds a new AdView on each call, so calling it twice adds two banners to the layout.
     */
    public static void addLargeBanner(Context context, RelativeLayout layout) {
        try {
            AdView adView = new AdView(context);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.setAdSize(AdSize.LARGE_BANNER);
            adView.setAdUnitId(context.getString(R.string.banner));
            adView.loadAd(adRequest);
            layout.addView(adView);
        } catch (Exception e) {
        }
    }
}
