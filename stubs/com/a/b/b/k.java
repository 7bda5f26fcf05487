package com.a.b.b;

import android.widget.ImageView;

import com.a.b.LoadFuture;

/**
 * Stand-in for the shrunk image loader view builder that the code names com.a.b.b.k; not the real
 * library: an ImageView waiting for its image URL.
 */
public class k {
    final ImageView view;

    public k(ImageView view) {
        this.view = view;
    }

    /** placeholder: shown at once, until the image arrives. */
    public k b(int placeholderResId) {
        view.setImageResource(placeholderResId);
        return this;
    }

    /** load(url) into the view */
    public LoadFuture b(String url) {
        return LoadFuture.load(url, view);
    }
}
