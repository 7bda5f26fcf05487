package com.nightonke.jellytogglebutton;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CompoundButton;

/**
 * Stand-in for the JellyToggleButton library's toggle; not the real library. A plain toggle: a tap
 * flips it, and it reads ON on green or OFF on grey.
 */
public class JellyToggleButton extends CompoundButton {
    static final int ON_COLOR = 0xFF4CAF50;
    static final int OFF_COLOR = 0xFF9E9E9E;

    public JellyToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        setText(checked ? "ON" : "OFF");
        setBackgroundColor(checked ? ON_COLOR : OFF_COLOR);
    }
}
