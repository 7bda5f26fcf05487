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

    public ListView(Context context) {
        this(context, null);
    }

    public ListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public ListView(Context context, AttributeSet attrs, int defStyleAttr) {
        // As in ViewPager: getContext later returns the EdgeEffectContext.
        super(new EdgeEffectContext(context), attrs, defStyleAttr);
        applyStyle(context, attrs, defStyleAttr);
    }

    private void applyStyle(Context context, AttributeSet attrs, int defStyleAttr) {
        // The resource default is used unless the layout sets edgeeffect_color.
        int defaultEdgeEffectColor = context.getResources().getColor(ResourceIds.default_edgeeffect_color);
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, StyleableIds.EdgeEffectView, defStyleAttr, 0);
            defaultEdgeEffectColor = array.getColor(StyleableIds.EdgeEffectView_edgeeffect_color, defaultEdgeEffectColor);
            array.recycle();
        }
        setEdgeEffectColor(defaultEdgeEffectColor);
    }

    /**
     * Keeps the colour in the EdgeEffectContext and paints it on the top and bottom glows: API 29+
     * through AbsListView's own setter, below on AbsListView's glow fields.
     */
    public void setEdgeEffectColor(int edgeEffectColor) {
        EdgeEffectContext context = (EdgeEffectContext) getContext();
        context.setEdgeEffectColor(edgeEffectColor);
        if (Build.VERSION.SDK_INT >= 29) {
            super.setEdgeEffectColor(edgeEffectColor);
        } else {
            context.paintGlows(this, AbsListView.class, "mEdgeGlowTop", "mEdgeGlowBottom");
        }
    }
}
