package com.koushikdutta.ion;

import android.widget.ImageView;

/**
 * Stand-in for the Ion image loader's ImageView request builder; not the real library: an
 * ImageView waiting for its image URL.
 */
public class IonImageViewRequestBuilder {
    final ImageView view;

    public IonImageViewRequestBuilder(ImageView view) {
        this.view = view;
    }

    /** Shown at once, until the image arrives. */
    public IonImageViewRequestBuilder placeholder(int placeholderResId) {
        view.setImageResource(placeholderResId);
        return this;
    }

    /** Loads url into the view. */
    public LoadFuture load(String url) {
        return LoadFuture.load(url, view);
    }
}
