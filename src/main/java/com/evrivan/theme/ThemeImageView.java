/*
 * Custom view that redraws itself about every FRAME_MS: each onDraw paints the renderer's current
 * frame and schedules the next invalidate, while ImageThemeLoadTask fills the frames through the
 * public loader.
 */
package com.evrivan.theme;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

/**
 * Frame-image theme background: loader collects the theme's frames, renderer draws them in turn.
 */
public class ThemeImageView extends View {
    public final FrameRenderer renderer = new FrameRenderer();
    public final FrameLoader loader = new FrameLoader(renderer);

    public ThemeImageView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        renderer.draw(canvas);
        // onDraw runs only while the view is attached and shown, so the redraws stop with it.
        postInvalidateDelayed(FrameRenderer.FRAME_MS);
    }
}
