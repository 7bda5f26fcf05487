package com.koushikdutta.ion;

import android.content.Context;
import android.widget.ImageView;

/**
 * Stand-in for the Ion image loader's entry class; not the real library.
 * Ion.with(context).load(url).intoImageView(imageView) loads url into imageView;
 * Ion.with(imageView).placeholder(placeholder) shows the placeholder at once, and .load(url) then
 * loads url into that view.
 */
public class Ion {

    /** This stand-in keeps no per-context state. */
    public static IonRequestBuilder with(Context context) {
        return new IonRequestBuilder();
    }

    public static IonImageViewRequestBuilder with(ImageView view) {
        return new IonImageViewRequestBuilder(view);
    }
}
