/*
 * Fills a FrameRenderer with an animation's frames by probing numbered drawable names in the
 * current theme until one is missing. The list is built locally and published in one assignment,
 * so the renderer sees either the old frames or all the new ones.
 */
package com.evrivan.theme;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.evrivan.evrivan.store.ThemeResources;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Collects the current theme's drawables name00, name01, ... up to the first missing index.
 */
public class FrameLoader {
    private final FrameRenderer renderer;

    FrameLoader(FrameRenderer renderer) {
        this.renderer = renderer;
    }

    /**
     * Runs off the UI thread; the renderer gets the frames once all are loaded.
     */
    public void load(Context context, String name) {
        List<Drawable> frames = new ArrayList<Drawable>();
        Drawable frame;
        while ((frame = ThemeResources.getDrawableResource(
                name + String.format(Locale.US, "%02d", frames.size()), context)) != null) {
            frames.add(frame);
        }
        renderer.frames = frames;
    }
}
