/*
 * Run on the GL thread from onResume, it hands the view's current player back to the renderer.
 */
package com.evrivan.evrivan.video;

class ResumePlayerTask implements Runnable {
    final VideoSurfaceView surfaceView;
    ResumePlayerTask (VideoSurfaceView view) {
        surfaceView = view;
    }
    @Override
    public void run() {
        surfaceView.renderer.setPlayer(surfaceView.player);
    }
}
