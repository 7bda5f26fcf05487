/*
 * Intro slide that blocks progress until runtime permissions are granted. The grant button
 * requests them, and both onResume and the request result re-check them through canMoveFurther,
 * which the intro also calls before advancing. The first time all are granted, setupStarted flips
 * so the setup task starts only once per slide instance.
 */
package com.evrivan.evrivan;

import agency.tango.materialintroscreen.SlideFragment;

import android.Manifest;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evrivan.evrivan.store.LiveThemeReciever;

/**
 * Intro slide for API 23+: asks the runtime permissions that LiveThemeReciever.hasAllPermissions
 * checks. Once they are all granted it starts the intro's setup task, which the intro runs by
 * itself only below API 23, and lets the user move on.
 */
public class PermissionSlide extends SlideFragment implements View.OnClickListener {

    /**
     * canMoveFurther checks through LiveThemeReciever, not this array, so a change to one list is
     * not seen by the other.
     */
    private static final String[] permissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.RECORD_AUDIO };

    private boolean setupStarted = false;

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
        return new LiveThemeReciever().hasAllPermissions(getActivity());
    }

    @Override
    public String cantMoveFurtherErrorMessage() {
        return "Please grant the permissions first";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.live_permission_slide, container, false);
        view.findViewById(R.id.grant).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        // Request code 1 is never compared; the result callback re-checks every permission
        // whatever the request.
        requestPermissions(permissions, 1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Covers permissions granted before the intro was shown.
        startSetupIfGranted();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] requested, int[] grantResults) {
        // Checks the real grant state instead of grantResults, so a partial grant just leaves the
        // slide locked.
        startSetupIfGranted();
    }

    private void startSetupIfGranted() {
        if (!setupStarted && canMoveFurther()) {
            setupStarted = true;
            // currentInstance is a static reference on the intro activity; setupStarted stops a
            // second call when onResume and the result callback both see full grants.
            LiveAppIntroActivity.currentInstance.runSetupTask();
        }
    }
}
