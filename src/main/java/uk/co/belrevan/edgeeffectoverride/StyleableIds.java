/*
 * Re-exports the EdgeEffectView styleable array and its attribute index from the app's R, so the
 * edge-effect views read them through one class.
 */
package uk.co.belrevan.edgeeffectoverride;

import com.evrivan.evrivan.R;

/**
 * The declare-styleable EdgeEffectView (attribute edgeeffect_color) read by the edge-effect views.
 */
public final class StyleableIds {
    public static final int[] EdgeEffectView = R.styleable.EdgeEffectView;
    public static final int EdgeEffectView_edgeeffect_color = R.styleable.EdgeEffectView_edgeeffect_color;
}
