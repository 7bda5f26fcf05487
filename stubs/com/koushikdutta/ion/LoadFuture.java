package com.koushikdutta.ion;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.koushikdutta.async.future.FutureCallback;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the Ion image loader's pending load; not the real library. One load of a
 * file:// or http:// image into an ImageView: decoded on a loader thread, then shown and reported
 * to the callback on the main thread. The loader thread takes loads in order, so the last load
 * asked for a view is the last one shown in it.
 */
public class LoadFuture implements Runnable {
    static final ExecutorService loader = Executors.newSingleThreadExecutor();

    final String url;
    final ImageView view;
    final Handler mainThread = new Handler(Looper.getMainLooper());
    FutureCallback<ImageView> callback;
    boolean decoded = false;
    Bitmap bitmap;
    Exception error;

    LoadFuture(String url, ImageView view) {
        this.url = url;
        this.view = view;
    }

    public static LoadFuture load(String url, ImageView view) {
        LoadFuture future = new LoadFuture(url, view);
        loader.execute(future);
        return future;
    }

    public void setCallback(FutureCallback<ImageView> callback) {
        this.callback = callback;
    }

    /** Runs twice: first on the loader thread, which decodes; then on the main thread, which shows. */
    @Override
    public void run() {
        if (!decoded) {
            try {
                InputStream in = new URL(url).openStream();
                try {
                    bitmap = BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
                if (bitmap == null) {
                    error = new IOException("Not an image: " + url);
                }
            } catch (Exception e) {
                error = e;
            }
            decoded = true;
            mainThread.post(this);
        } else {
            if (bitmap != null) {
                view.setImageBitmap(bitmap);
            }
            if (callback != null) {
                callback.onCompleted(error, view);
            }
        }
    }
}
