/*
 * Intro slideshow shown before the launch screen. onCreate adds a permission slide on API 23+ or
 * starts IntroLoadTask at once on older versions, then adds the four intro slides and, on API 21+
 * only, a sound slide. currentInstance exposes the running activity statically. onFinish either
 * records the AppIntro flag and moves on to LiveLaunchActivity or shows a wait message.
 */
package com.evrivan.evrivan;

import agency.tango.materialintroscreen.MaterialIntroActivity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Toast;

@SuppressLint("NewApi")
public class LiveAppIntroActivity extends MaterialIntroActivity {

    /**
     * Set in onCreate to the newest instance; nothing in this class clears it.
     */
    public static LiveAppIntroActivity currentInstance;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    boolean canFinish = false;
    /**
     * From API 11 the task goes to the thread pool executor, so it runs in parallel instead of
     * queuing behind other AsyncTasks on the default serial executor.
     */
    public void runSetupTask(){
        if(Build.VERSION.SDK_INT>=11){
            new IntroLoadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        else {
            new IntroLoadTask(this).execute();
        }
    }

    /**
     * Runs only while the "firstrun" preference is missing or true. On API 11+ copyNow is called
     * on the calling thread; on older versions the task is executed asynchronously. Nothing here
     * sets the flag to false.
     */
    public void runFirstRunTask() {
        if (preferences.getBoolean("firstrun", true)) {
            if (Build.VERSION.SDK_INT >= 11) {
                new StickerAssetCopyTask(this.getApplicationContext()).copyNow();
            } else {
                new StickerAssetCopyTask(this.getApplicationContext()).execute();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        currentInstance=this;
        // Uses the named StickerStorage preferences file, not the default preferences used by the
        // other screens.
        preferences = getSharedPreferences(StickerStorage.prefsName,android.content.Context.MODE_PRIVATE);
        editor = preferences.edit();
        // On API 23+ the setup task is not started here; the permission slide comes first instead.
        if(Build.VERSION.SDK_INT>=23)addSlide(new PermissionSlide());
        else{
            runSetupTask();
        }
        addSlide(new FirstIntroSlide());
        addSlide(new SecondIntroSlide());
        addSlide(new ThirdIntroSlide());
        addSlide(new FourthIntroSlide());
        if(Build.VERSION.SDK_INT>=21)addSlide(new SoundSlide());
    }

    @Override
    public void onFinish() {
        // canFinish is set by IntroLoadTask. The intro closes after onFinish either way, so
        // SoundSlide offers Finish only once canFinish is true.
        if (canFinish) {
            // apply writes in the background, so the flag may reach disk after the next activity
            // has started.
            editor = preferences.edit();
            editor.putBoolean("AppIntro",true);
            editor.apply();
            // The next screen is started before finish so the intro does not stay on the back
            // stack.
            startActivity(new Intent(getApplicationContext(),LiveLaunchActivity.class));
            finish();
            
        } else {
            Toast.makeText(getApplicationContext(), "please wait...", Toast.LENGTH_SHORT).show();
        }
    }
}
