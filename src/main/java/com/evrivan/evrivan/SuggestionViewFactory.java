/*
 * Builds the plain TextViews shown in the suggestion strip with fixed size, padding and centering.
 * The color is copied from the keyboard view when each view is made, so later color changes reach
 * only views built afterwards.
 */
package com.evrivan.evrivan;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class SuggestionViewFactory
{
    Context context;
    EvriVanView keyboardView;

    public SuggestionViewFactory(Context context, EvriVanView keyboardView)
    {
        this.context = context;
        this.keyboardView = keyboardView;
    }

    /**
     * A position of 0 uses the keyboard view's current text color, and any other value uses its
     * suggestion text color. Without a keyboard view, the default color is kept.
     */
    TextView createSuggestionView(int position, String text)
    {
        TextView tv = new TextView(context);
        // With one argument setTextSize uses sp, so 19 scales with the user's font size setting.
        tv.setTextSize(19);
        // These paddings are raw pixels, not dp.
        tv.setPadding(15, 5, 15, 5);
        tv.setGravity(Gravity.CENTER);
        tv.setText(text);
        if (keyboardView != null)
            switch (position)
            {
                case 0:
                    tv.setTextColor(keyboardView.currentTextColor);
                    break;
                default:
                    tv.setTextColor(keyboardView.suggestionTextColor);
            }
        return tv;
    }
}
