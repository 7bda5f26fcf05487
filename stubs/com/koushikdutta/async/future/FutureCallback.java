package com.koushikdutta.async.future;

/**
 * Stand-in for the Ion image loader's load callback; not the real library.
 * e is null when the image was loaded and shown, else the reason it was not.
 */
public interface FutureCallback<T> {
    void onCompleted(Exception e, T result);
}
