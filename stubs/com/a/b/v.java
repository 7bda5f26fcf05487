package com.a.b;

import android.content.Context;
import android.widget.ImageView;

import com.a.b.b.d;
import com.a.b.b.k;

/**
 * Stand-in for the shrunk image loader entry class that the code names com.a.b.v; not the real
 * library. v.a(context).b(url).b(imageView) loads url into imageView; v.a(imageView).b(placeholder)
 * shows the placeholder at once, and .b(url) then loads url into that view.
 */
public class v {

    /** with(context): this stand-in keeps no per-context state. */
    public static v a(Context context) {
        return new v();
    }

    public static k a(ImageView view) {
        return new k(view);
    }

    /** load(url) */
    public d b(String url) {
        return new d(url);
    }
}
