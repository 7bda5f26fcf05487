package uk.co.belrevan.edgeeffectoverride;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * The context an edge-effect view is built with. It holds the colour the view's edge glow should
 * have; the view paints it on its EdgeEffects (ListView does, see setEdgeEffectColor there).
 */
public class EdgeEffectContext extends ContextWrapper {

    private int edgeEffectColor;

    public EdgeEffectContext(Context base) {
        super(base);
    }

    public void setEdgeEffectColor(int edgeEffectColor) {
        this.edgeEffectColor = edgeEffectColor;
    }

    public int getEdgeEffectColor() {
        return edgeEffectColor;
    }
}
