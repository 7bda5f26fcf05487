/*
 * ViewPager whose edge glow color can be set. The constructor passes a wrapping EdgeEffectContext
 * to the superclass, so getContext returns it, then reads edgeeffect_color from the layout
 * attributes, falling back to default_edgeeffect_color.
 */
package uk.co.belrevan.edgeeffectoverride;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

/**
 * A ViewPager whose EdgeEffect color can be changed
 */
public class ViewPager extends android.support.v4.view.ViewPager {

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(new EdgeEffectContext(context), attrs);
        applyStyle(context, attrs, 0);
    }

    private void applyStyle(Context context, AttributeSet attrs, int defStyleAttr) {
        int defaultEdgeEffectColor = context.getResources().getColor(ResourceIds.default_edgeeffect_color);
        if (attrs != null) { // Here to read from the styled attributes
            // defStyleAttr is always 0 here, so only the attributes and the theme supply the
            // value.
            TypedArray array = context.obtainStyledAttributes(attrs, StyleableIds.EdgeEffectView, defStyleAttr, 0);
            defaultEdgeEffectColor = array.getColor(StyleableIds.EdgeEffectView_edgeeffect_color, defaultEdgeEffectColor);
            array.recycle();
        }
        setEdgeEffectColor(defaultEdgeEffectColor);
    }

    /**
     * The casts hold because both constructors give the view an EdgeEffectContext; paintGlows
     * receives the superclass and the names of its two edge-effect fields.
     */
    public void setEdgeEffectColor(int edgeEffectColor) {
        ((EdgeEffectContext)getContext()).setEdgeEffectColor(edgeEffectColor);
        ((EdgeEffectContext)getContext()).paintGlows(this, android.support.v4.view.ViewPager.class, "mLeftEdge", "mRightEdge");
    }

}
