/*
 * ListView whose overscroll glow colour comes from the edgeeffect_color layout attribute or from
 * setEdgeEffectColor. The constructor wraps the context in an EdgeEffectContext, reads the
 * attribute with a resource default and applies it. setEdgeEffectColor stores the colour on that
 * context, then picks the platform setter or the reflective paintGlows by API level.
 */
package uk.co.belrevan.edgeeffectoverride;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.AbsListView;

/**
 * A ListView whose EdgeEffect color can be changed
 */
public class ListView extends android.widget.ListView {

    public ListView(Context context, AttributeSet attrs) {
        // As in ViewPager: getContext later returns the EdgeEffectContext.
        super(new EdgeEffectContext(context), attrs);
        // The resource default is used unless the layout sets edgeeffect_color.
        TypedArray array = context.obtainStyledAttributes(attrs, StyleableIds.EdgeEffectView);
        setEdgeEffectColor(array.getColor(StyleableIds.EdgeEffectView_edgeeffect_color,
                context.getResources().getColor(ResourceIds.default_edgeeffect_color)));
        // Released as soon as the colour has been read, as TypedArray requires.
        array.recycle();
    }

    /**
     * Keeps the colour in the EdgeEffectContext and paints it on the top and bottom glows: API 29+
     * through AbsListView's own setter, below on AbsListView's glow fields.
     */
    public void setEdgeEffectColor(int edgeEffectColor) {
        // For views built by this constructor the cast cannot fail.
        EdgeEffectContext context = (EdgeEffectContext) getContext();
        context.setEdgeEffectColor(edgeEffectColor);
        if (Build.VERSION.SDK_INT >= 29) {
            super.setEdgeEffectColor(edgeEffectColor);
        } else {
            // The names must match AbsListView's fields on the device; if either is missing,
            // paintGlows logs the failure and leaves the glows as they were.
            context.paintGlows(this, AbsListView.class, "mEdgeGlowTop", "mEdgeGlowBottom");
        }
    }
}
