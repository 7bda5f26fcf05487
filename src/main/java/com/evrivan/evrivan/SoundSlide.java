/*
 * Final intro page whose Finish stays blocked until the intro activity raises canFinish; until
 * then the intro library shows the waiting message instead of closing.
 */
package com.evrivan.evrivan;

import agency.tango.materialintroscreen.SlideFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Last intro slide, about the key sounds. Like the other intro slides it uses backnextcolor. Its
 * Finish waits for the intro's setup task, since the intro closes right after onFinish.
 */
public class SoundSlide extends SlideFragment {

    @Override
    public int backgroundColor() {
        return R.color.backnextcolor;
    }

    @Override
    public int buttonsColor() {
        return R.color.backnextcolor;
    }

    @Override
    public boolean canMoveFurther() {
        // The cast requires a LiveAppIntroActivity host; canFinish is read on each attempt, so
        // nothing has to refresh the slide when setup ends.
        return ((LiveAppIntroActivity) getActivity()).canFinish;
    }

    @Override
    public String cantMoveFurtherErrorMessage() {
        return "please wait...";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.live_sound_slide, container, false);
    }
}
