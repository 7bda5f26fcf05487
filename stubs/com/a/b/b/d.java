package com.a.b.b;

import android.widget.ImageView;

import com.a.b.LoadFuture;

/**
 * Stand-in for the shrunk image loader request builder that the code names com.a.b.b.d; not the
 * real library: an image URL waiting for its ImageView.
 */
public class d {
    final String url;

    public d(String url) {
        this.url = url;
    }

    /** intoImageView */
    public LoadFuture b(ImageView view) {
        return LoadFuture.load(url, view);
    }
}
