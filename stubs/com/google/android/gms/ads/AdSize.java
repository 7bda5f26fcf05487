package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's banner sizes; not the real library.
 */
public class AdSize {
    /**
     * These sizes carry no dimensions, unlike the library's, where LARGE_BANNER is 320 by 100 dp.
     */
    public static final AdSize SMART_BANNER = new AdSize();
    public static final AdSize LARGE_BANNER = new AdSize();
}
