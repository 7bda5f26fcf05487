package uk.co.belrevan.edgeeffectoverride;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.AbsListView;
import android.widget.EdgeEffect;

import java.lang.reflect.Field;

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
     * through AbsListView's own setter, API 21-28 (no setter, no EdgeEffect colour below 21) on
     * AbsListView's glow fields.
     */
    public void setEdgeEffectColor(int edgeEffectColor) {
        EdgeEffectContext context = (EdgeEffectContext) getContext();
        context.setEdgeEffectColor(edgeEffectColor);
        if (Build.VERSION.SDK_INT >= 29) {
            super.setEdgeEffectColor(context.getEdgeEffectColor());
        } else if (Build.VERSION.SDK_INT >= 21) {
            try {
                for (String name : new String[] { "mEdgeGlowTop", "mEdgeGlowBottom" }) {
                    Field field = AbsListView.class.getDeclaredField(name);
                    field.setAccessible(true);
                    EdgeEffect glow = (EdgeEffect) field.get(this);
                    // The glows are null while over-scrolling is off.
                    if (glow != null) glow.setColor(context.getEdgeEffectColor());
                }
            } catch (Exception e) {
                Log.e("EdgeEffectListView", "cannot colour the edge glow", e);
            }
        }
    }
}
