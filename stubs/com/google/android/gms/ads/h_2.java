package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the ad service's banner view (shrunk name com.google.android.gms.ads.h_2); not the
 * real library. No ad is ever served, so the banner is a plain view that takes no room.
 */
public class h_2 extends View {

    public h_2(Context context) {
        super(context);
        setVisibility(GONE);
    }

    /** There is no ad to size. */
    public void setAdSize(g_2 size) {
    }

    /** There is no service to send it to. */
    public void setAdUnitId(String adUnitId) {
    }

    /** loadAd: there is no service, so nothing loads. */
    public void a(d_2 request) {
    }
}
