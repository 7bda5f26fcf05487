/*
 * Hosts the video renderer in a translucent OpenGL ES 2.0 view and ties the player to the view's
 * lifecycle. The constructor stores the player, builds the renderer and queues SetPlayerTask on
 * the GL thread. onResume queues ResumePlayerTask the same way, while onPause and refresh pause
 * the player if it is playing.
 */
package com.evrivan.evrivan.video;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import android.util.Log;

public class VideoSurfaceView extends GLSurfaceView{
    static Context context;
    /**
     * Set true by PreparedListener once a player is ready; it is static, so all views share it.
     */
    public static boolean prepared=false;
    public VideoRenderer renderer;
    boolean ready=false;
    MediaPlayer player=null;
    static AssetFileDescriptor assetFile;
    public VideoSurfaceView(float width, float height, Context appContext, MediaPlayer player,AssetFileDescriptor videoFile){
        super(appContext);
        context = appContext;
        setEGLContextClientVersion(2);
        this.player=player;
        assetFile = videoFile;
        // Asks for 8 bits each of red, green, blue and alpha, with a 16-bit depth buffer and no
        // stencil.
        setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        renderer = new VideoRenderer(context,width,height);
        setRenderer(renderer);
        ready=true;
        queueEvent(new SetPlayerTask(this));

    }
    /**
     * Called on a theme change, before the input layout is rebuilt with a new view and player:
     * stops this view's video.
     */
    public void refresh() {
        pausePlayback();
    }
    public void pausePlayback()
    {
        // The isPlaying check leaves an idle or stopped player untouched.
        if(player!=null && player.isPlaying())
            player.pause();
    }
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        Log.d("VideoSurfaceView", "onMeasure");
        super.onMeasure(widthSpec, heightSpec);
    }
    @Override
    public void onPause() {
        super.onPause();
        if(player!=null && player.isPlaying()){
            player.pause();
        }
    }
    @Override
    public void onResume() {
        queueEvent(new ResumePlayerTask(this));
        super.onResume();
    }

}
