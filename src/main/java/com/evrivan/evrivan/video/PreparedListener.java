/*
 * Starts playback once the renderer's MediaPlayer is prepared, with the video cropped to fill the
 * view. It clears the renderer's frame flag under the same lock that onFrameAvailable and
 * onDrawFrame take.
 */
package com.evrivan.evrivan.video;

import android.media.MediaPlayer;

class PreparedListener implements MediaPlayer.OnPreparedListener {
    final VideoRenderer renderer;
    PreparedListener (VideoRenderer renderer) {
        this.renderer = renderer;
    }
    @Override
    public void onPrepared(MediaPlayer player) {
        VideoSurfaceView.prepared = true;
        renderer.player.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);

        renderer.player.start();
        synchronized (renderer) {
            renderer.frameAvailable = false;
        }
    }
}
