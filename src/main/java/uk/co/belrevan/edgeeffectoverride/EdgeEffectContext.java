/*
 * Context wrapper that carries an edge-glow colour. A view built on it stores the colour with
 * setEdgeEffectColor and then calls paintGlows. paintGlows reads EdgeEffect objects by reflection
 * from the named fields of the view and sets that colour on each. setEdgeEffectColor must run
 * first, or the glows get the default 0.
 */
package uk.co.belrevan.edgeeffectoverride;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;
import android.widget.EdgeEffect;

import java.lang.reflect.Field;

/**
 * The context an edge-effect view is built with. It holds the colour the view's edge glow should
 * have and paints it on the view's EdgeEffects (see setEdgeEffectColor in ListView and ViewPager).
 */
public class EdgeEffectContext extends ContextWrapper {

    /**
     * 0 until it is set, which as an ARGB colour is fully transparent.
     */
    private int edgeEffectColor;

    public EdgeEffectContext(Context base) {
        super(base);
    }

    public void setEdgeEffectColor(int edgeEffectColor) {
        this.edgeEffectColor = edgeEffectColor;
    }

    /**
     * Paints the colour on view's EdgeEffect fields glowFields, declared in class owner
     * (EdgeEffect.setColor exists from API 21, the minimum SDK).
     */
    void paintGlows(Object view, Class<?> owner, String... glowFields) {
        try {
            // One try covers the whole loop, so the first field that fails stops the rest; with
            // top and bottom names, a missing top field leaves bottom unpainted too.
            for (String name : glowFields) {
                Field field = owner.getDeclaredField(name);
                // Turns off Java access checks so that get can read the field whatever its
                // modifier.
                field.setAccessible(true);
                ((EdgeEffect) field.get(view)).setColor(edgeEffectColor);
            }
        } catch (Exception e) {
            Log.e("EdgeEffectContext", "cannot colour the edge glow", e);
        }
    }
}
