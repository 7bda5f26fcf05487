package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's ad request and its builder; not the real library.
 */
public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
