/*
 * Service that finds font files in a package's assets. onCreate starts PackageScanTask with this
 * service, on the thread pool from API 11, and builds an explicit intent for
 * LiveChangeFontReciever with the set-font action. onBind returns a new LocalBinder built around
 * this service. The setters let a caller hand over a progress bar, a count view and a list that
 * receives font path strings.
 */
package com.evrivan.evrivan;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evrivan.evrivan.store.ThemeResources;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LiveKeyFontService extends Service {
    ProgressBar progressBar;
     List<FontItem> fontItems = new ArrayList<FontItem>();
   /**
    * Null until setFontPaths is called; until then scanDirectory records FontItems but no path
    * strings.
    */
   List<String> fontPaths;
    TextView countText;
    FontItem currentFont;
    Intent receiverIntent;
    public static String updateAction=StickerStorage.setFontAction;
    public LiveKeyFontService() {
        super();
    }

    /**
     * Same walk as the activity's: names with a font extension become FontItems, and names
     * containing an extension or "font"/"Font" are listed again as folders. The first IOException
     * returns false up through every level and stops the walk.
     */
    final boolean scanDirectory(String path,String pack) {
        String fontName;
        try {

            String[] list = ThemeResources.getPackageAssets(getApplicationContext(), pack).list(path);
            if (list.length > 0) {
                for (String file : list) {
                    String newPath = TextUtils.isEmpty(path) ? "" : path + "/";
                    fontName = newPath + file;
                    Log.d("FontList", " "+file + "/ "+newPath+"***");
                    if (file.contains(".ttf") || file.contains(".otf") ||  file.contains("font") || file.contains("Font") || file.contains(".TTF") || file.contains(".OTF")) {
                        if( file.contains(".TTF") || file.contains(".OTF")|| file.contains(".ttf") || file.contains(".otf")) {
                            currentFont = new FontItem(fontName, pack, file);
                            fontItems.add(currentFont);

                            // Path strings use the same pack:path:file layout that
                            // LiveChangeFontActivity splits.
                            if(fontPaths !=null){
                                fontPaths.add(pack + ":" + fontName+":"+file);
                            }

                        }
                        if (!scanDirectory(newPath + file, pack)) return false;

                    }
                }
            }
        } catch (IOException ignored) {
            return false;
        }
        return true;
    }
    public void setProgressBar(ProgressBar progressBar){
        this.progressBar=progressBar;
    }
    public void setCountText(TextView countText){
        this.countText=countText;
    }

    public void setFontPaths(List<String> fontPaths){
        this.fontPaths = fontPaths;
    }
    @Override
    public IBinder onBind(Intent intent) {
       return new LocalBinder(this);
    }

    @SuppressLint("NewApi")
    @Override
    public void onCreate() {
        super.onCreate();
        // The thread pool lets the scan run alongside other AsyncTasks instead of waiting on the
        // serial executor.
        if(Build.VERSION.SDK_INT>=11){
            new PackageScanTask(this)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        else // handles sdk's lower than 11 using the conventional serial threadpool executor
        {
            new PackageScanTask(this).execute();
        }
        // Built after the task is started; it names the relay receiver class explicitly.
        receiverIntent=new Intent(getApplicationContext(),LiveChangeFontReciever.class);
        receiverIntent.setAction(updateAction);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

}
