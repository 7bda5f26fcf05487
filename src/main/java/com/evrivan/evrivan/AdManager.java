package com.evrivan.evrivan;

import android.content.Context;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.d_2;
import com.google.android.gms.ads.f_2;
import com.google.android.gms.ads.g_2;
import com.google.android.gms.ads.h_2;

/**
 * Static ad helpers. Every method swallows its exceptions, so an ad failure never reaches the
 * caller.
 */
public class AdManager {

    static com.google.android.gms.ads.k interstitialAd = null;
    static AdCloseCallback interstitialListener = null;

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
     * Returns true only when interstitialAd exists and its a() returns true. The close forwarder
     * is attached right after b().
     */
    public static boolean showInterstitial() {

        boolean showingInterstitial = false;
        try {
            if (interstitialAd != null && interstitialAd.a()) {
                interstitialAd.b();
                interstitialAd.a(new AdCloseForwarder());
                showingInterstitial = true;
            }
        } catch (Exception e) {
        }
        return (showingInterstitial);
    }

    /**
     * Differs from addLargeBanner only in the size constant passed to setAdSize.
     */
    public static void addSmartBanner(Context context, RelativeLayout layout) {

        try {
            h_2 adView = new h_2(context);
            d_2 adRequest = new f_2().a();
            adView.setAdSize(g_2.e);
            adView.setAdUnitId(context.getString(R.string.banner));
            adView.a(adRequest);
            layout.addView(adView);
        } catch (Exception e) {
        }
    }

    public static void loadInterstitial(Context context, AdCloseCallback listener) {
        // Stored before the try, so the listener is kept even if creating the ad fails.
        interstitialListener = listener;
        try {
            // Each call replaces any previously loaded interstitial.
            interstitialAd = new com.google.android.gms.ads.k(context);
            interstitialAd.a(context.getString(R.string.full));
            d_2 adRequest = new f_2().a();
            interstitialAd.a(adRequest);
        } catch (Exception e) {
        }
    }

    public static void addLargeBanner(Context context, RelativeLayout layout) {
        try {
            h_2 adView = new h_2(context);
            d_2 adRequest = new f_2().a();
            adView.setAdSize(g_2.g);
            adView.setAdUnitId(context.getString(R.string.banner));
            adView.a(adRequest);
            layout.addView(adView);
        } catch (Exception e) {
        }
    }
}
