/*
 * Second slide of the material intro screen. It uses the backnextcolor resource for both its
 * background and its buttons, never blocks moving on, and shows the live_custom_slide2 layout.
 */
package com.evrivan.evrivan;

import agency.tango.materialintroscreen.SlideFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SecondIntroSlide extends SlideFragment {

    @Override
    public int backgroundColor() {
        // Returns a color resource id, not a resolved color value.
        return R.color.backnextcolor;
    }

    @Override
    public int buttonsColor() {
        return R.color.backnextcolor;
    }

    @Override
    public boolean canMoveFurther() {
        // Always true, so the user can move past this slide without doing anything on it.
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.live_custom_slide2, container, false);
    }
}
