/*
 * Run on the GL thread from the view's constructor, it gives the renderer the view's player, which
 * prepareVideo needs.
 */
package com.evrivan.evrivan.video;

class SetPlayerTask implements Runnable {
    final VideoSurfaceView surfaceView;
    SetPlayerTask (VideoSurfaceView view) {
        surfaceView = view;
    }
    @Override
    public void run() {
        surfaceView.renderer.setPlayer(surfaceView.player);
    }
}
