package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's ad request (shrunk name com.google.android.gms.ads.d_2); not the
 * real library.
 */
public class d_2 {
}
