/*
 * Plays a MediaPlayer's video into an OpenGL texture and draws it on every frame. When the GL
 * surface is created, prepareVideo routes the player's output into a SurfaceTexture bound to
 * ShaderHelper's texture and prepares the player; PreparedListener then starts playback.
 * onFrameAvailable signals new frames by setting frameAvailable, and onDrawFrame on the GL thread
 * latches each one with updateTexImage and clears the flag. setPlayer has to have run before the
 * surface is created.
 */
package com.evrivan.evrivan.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import android.util.Log;
import android.view.Surface;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

@SuppressLint("NewApi")
public class VideoRenderer implements SurfaceTexture.OnFrameAvailableListener, GLSurfaceView.Renderer {
    public MediaPlayer player;
    private SurfaceTexture surfaceTexture;
    private ShaderHelper shaderHelper;
    /**
     * Guarded by this renderer's monitor, which onFrameAvailable, onDrawFrame and PreparedListener
     * all take.
     */
    boolean frameAvailable = false;
    private boolean prepared = false;
    public VideoRenderer(Context context, float width,float height) {
        shaderHelper = new ShaderHelper(width,height);
    }
    public void prepareVideo(){


        shaderHelper.setup();

        surfaceTexture = new SurfaceTexture(shaderHelper.getTextureId());

        surfaceTexture.setOnFrameAvailableListener(this);

        Surface surface = new Surface(surfaceTexture);

        player.setSurface(surface);

        player.setLooping(true);

        surface.release();

        try {

            // Registered first, so the prepared event cannot come before the listener.
            player.setOnPreparedListener(new PreparedListener(this));
            // A surface made again after a pause gets the player already prepared.
            if (!prepared) player.prepare();
            prepared = true;
        }
        catch(Exception e){
            System.out.println("Error :\t"+e.getMessage());

            e.printStackTrace();
        }
    }
    public void setPlayer(MediaPlayer player){
        this.player=player;
    }

    @Override
    public void onDrawFrame(GL10 unused) {
        synchronized (this) {
            if (frameAvailable) {
                surfaceTexture.updateTexImage();
                frameAvailable = false;
            }
        }
        // Draws even when no new frame has arrived, so the last latched frame is shown again.
        shaderHelper.draw(surfaceTexture);
    }

    @Override
    public synchronized void onFrameAvailable(SurfaceTexture surfaceTexture) {
        frameAvailable = true;
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        gl.glViewport(0, 0, width, height);
    }

    @Override
    public void onSurfaceCreated(GL10 unused, EGLConfig config) {

        Log.d("VideoSurfaceView", "onSurfaceCreated");

        prepareVideo();
    }
}
