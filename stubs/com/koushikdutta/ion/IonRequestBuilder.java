package com.koushikdutta.ion;

import android.widget.ImageView;

/**
 * Stand-in for the Ion image loader's request builder; not the real library: an image URL
 * waiting for its ImageView.
 */
public class IonRequestBuilder {
    String url;

    public IonRequestBuilder load(String url) {
        this.url = url;
        return this;
    }

    public LoadFuture intoImageView(ImageView view) {
        return LoadFuture.load(url, view);
    }
}
