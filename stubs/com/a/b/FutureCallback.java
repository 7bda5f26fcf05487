package com.a.b;

/**
 * Stand-in for the image loader library's load callback; not the real library.
 * e is null when the image was loaded and shown, else the reason it was not.
 */
public interface FutureCallback<T> {
    void onCompleted(Exception e, T result);
}
