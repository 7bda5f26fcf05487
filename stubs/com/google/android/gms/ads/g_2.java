package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's banner sizes (shrunk name com.google.android.gms.ads.g_2); not the
 * real library. e is the smart banner, g the large banner.
 */
public class g_2 {
    public static final g_2 e = new g_2();
    public static final g_2 g = new g_2();
}
