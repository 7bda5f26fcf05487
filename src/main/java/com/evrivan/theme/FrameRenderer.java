/*
 * Holds the frames and their target size for ThemeImageView; the frame shown depends only on the
 * uptime clock, so draw picks the right image without keeping a position of its own.
 */
package com.evrivan.theme;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import java.util.Collections;
import java.util.List;

/**
 * Draws the frame due at the current time, one frame per FRAME_MS, scaled to the frame size.
 */
public class FrameRenderer {
    static final int FRAME_MS = 100;

    /**
     * Replaced by the loader on its background thread.
     */
    volatile List<Drawable> frames = Collections.emptyList();
    private int frameWidth;
    private float frameHeight;

    public void setFrameHeight(float height) {
        frameHeight = height;
    }

    public void setFrameWidth(int width) {
        frameWidth = width;
    }

    void draw(Canvas canvas) {
        // Read once into a local so a swap from the loader thread cannot change the list between
        // the empty check and get.
        List<Drawable> current = frames;
        if (current.isEmpty()) {
            return;
        }
        // Example: at uptime 12,345 ms with 8 frames, 12345 / 100 = 123 and 123 % 8 = 3, so frame
        // 3 is drawn.
        Drawable frame = current.get((int) (SystemClock.uptimeMillis() / FRAME_MS % current.size()));
        frame.setBounds(0, 0, frameWidth, (int) frameHeight);
        frame.draw(canvas);
    }
}
