package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the ad service's banner view; not the real library. No ad is ever served, so the
 * banner is a plain view that takes no room.
 */
public class AdView extends View {

    public AdView(Context context) {
        super(context);
        // Hidden at once; the library's AdView stays visible.
        setVisibility(GONE);
    }

    /** There is no ad to size. */
    public void setAdSize(AdSize size) {
    }

    /** There is no service to send it to. */
    public void setAdUnitId(String adUnitId) {
    }

    /** There is no service, so nothing loads. */
    public void loadAd(AdRequest request) {
    }
}
