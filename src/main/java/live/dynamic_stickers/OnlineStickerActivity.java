/*
 * Shows a grid of store stickers or GIFs not yet on the device and returns to LiveThemeActivity on
 * back. onCreate reads the saved token and StickerStorage.storeCategory to pick the header and
 * server folders, binds an OnlineStickerAdapter to the shared stickers list, and starts a
 * StickerLoadTask when online. Back either shows an interstitial and leaves navigation to
 * onAdClosed, or navigates at once; the leaving flag lets onAdClosed skip that navigation. unzip
 * extracts a downloaded archive in place and skips entries that resolve outside the target folder.
 */
package live.dynamic_stickers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrivan.evrivan.AdCloseCallback;
import com.evrivan.evrivan.AdManager;
import com.evrivan.evrivan.LiveThemeActivity;
import com.evrivan.evrivan.R;
import com.evrivan.evrivan.StickerStorage;
import live.sticker_model.ServerConfig;
import live.sticker_model.StringPair;
import live.sticker_model.ThemeListFetcher;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

@SuppressLint("NewApi")
public class OnlineStickerActivity extends Activity implements AdCloseCallback{

    OnlineStickerAdapter adapter;
    GridView gridView;
    TextView statusText;
    ImageButton backButton;
    ArrayList<StringPair> stickers;
    ProgressDialog progressDialog;
    TextView headerText;

    File storageDir;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    String token;
    /**
     * Server folder names and preference key are chosen in onCreate from the store category. They
     * stay null when the category is neither sticker nor gif.
     */
    String thumbFolder;
    String itemFolder;
    String nameKey;

    // Extracts the zip at targetDir + zipFile into the targetDir directory
    final boolean unzip( final String targetDir, final String zipFile ) {
        // Paths are joined by plain concatenation, so targetDir must end with a separator. For
        // example, targetDir "/x/stk/" and zipFile "a.zip" read "/x/stk/a.zip", and entry
        // "img/1.png" is written to "/x/stk/img/1.png". The method returns true unless an
        // IOException occurs, including one from getCanonicalPath.
        int BUFFER = 1024;
        boolean result = false;
        try {
            FileInputStream fis = new FileInputStream(targetDir + zipFile );
            BufferedInputStream bis = new BufferedInputStream(fis);
            ZipInputStream zis = new ZipInputStream(bis);
            ZipEntry ze;

            byte[] buffer = new byte[BUFFER];
            int count;
            File baseDir = new File(targetDir);
            while ((ze = zis.getNextEntry()) != null) {
                String filename = ze.getName();
                File target = new File(targetDir + filename);

                // An entry whose canonical path leaves baseDir, such as "../x", is skipped and
                // nothing is written for it.
                if (!isInsideDir(baseDir, target)) {
                    zis.closeEntry();
                    continue;
                }

                // Directory entries only create folders. A file entry whose parent folder does not
                // exist yet makes FileOutputStream throw, which ends the whole extraction with
                // false.
                if (ze.isDirectory()) {
                    target.mkdirs();
                    continue;
                }

                FileOutputStream fout = new FileOutputStream(target);

                // Copies the current entry in 1024-byte chunks until read returns -1 at the end of
                // the entry.
                while ((count = zis.read(buffer)) != -1) {
                    fout.write(buffer, 0, count);
                }

                fout.close();
                zis.closeEntry();
            }

            zis.close();
        } catch (IOException e) {
            e.printStackTrace();
            return result;
        }
        return true;
    }

    /**
     * Compares canonical paths, so ".." segments and symlinks are resolved first. Adding the
     * separator keeps a sibling such as "/x/stk2" from matching the base "/x/stk".
     */
    private static boolean isInsideDir(File baseDir, File target) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return targetPath.equals(basePath) || targetPath.startsWith(prefix);
    }

    /**
     * True whenever the platform reports an active network; its connected state is not checked.
     */
    final boolean isNetworkAvailable() {
        ConnectivityManager connect = (ConnectivityManager)getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return connect.getActiveNetworkInfo() != null;
    }

    /**
     * Blocks during ThemeListFetcher's SOAP call and directory scan, using the token and folders
     * set in onCreate.
     */
    public ArrayList<StringPair> fetchStickers(){
        return new ThemeListFetcher().fetchThemeEntries( this, token, itemFolder, thumbFolder);
    }

    @Override
    public void onAdClosed() {
        // When leaving is true, only the flag is cleared. Otherwise the ad closing completes the
        // same return to LiveThemeActivity as onBackPressed, and this activity finishes.
        if (!leaving){
            Intent intent = new Intent(OnlineStickerActivity.this, LiveThemeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
        leaving = false;
    }

    @Override
    public void onBackPressed() {
        // When showInterstitial returns true, navigation is left to onAdClosed, the callback this
        // activity passed to prepareInterstitial. CLEAR_TOP reuses an existing LiveThemeActivity
        // and drops the activities above it.
        if( !AdManager.showInterstitial() ){
            Intent intent = new Intent(OnlineStickerActivity.this, LiveThemeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            super.onBackPressed();
        }
    }

    public boolean leaving = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_activity_online_sticker);

        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        leaving = false;

        prefs = getSharedPreferences( StickerStorage.prefsName, MODE_PRIVATE);
        prefsEditor = prefs.edit();

        // The interstitial is prepared with this activity as its close callback, which
        // onBackPressed depends on.
        AdManager.addBannerAd(this, (RelativeLayout) findViewById(R.id.bottom) );
        AdManager.prepareInterstitial(getApplicationContext(), this);

        // The token is sent as TokenId and placed in every store URL, so an empty or missing one
        // finishes the activity.
        token = prefs.getString("tokenid", "");
        if( token.equals("") )
            this.finish();

        backButton = (ImageButton) findViewById(R.id.button1_online);
        gridView = (GridView) findViewById(R.id.gvonlinestk);
        statusText = (TextView) findViewById(R.id.textView1);
        headerText = (TextView) findViewById(R.id.textHeader);

        // Any other category leaves the header text, nameKey and both folder fields unset.
        if(StickerStorage.storeCategory.equals("sticker")){
            headerText.setText("Sticker Store");
            nameKey = "stknm";
            thumbFolder = ServerConfig.stickerThumbFolder;
            itemFolder = ServerConfig.stickerFolder;
        }else if( StickerStorage.storeCategory.equals("gif")){
            headerText.setText("Gif Store");
            nameKey = "gifnm";
            thumbFolder = ServerConfig.gifThumbFolder;
            itemFolder = ServerConfig.gifFolder;
        }

        stickers = new ArrayList<StringPair>();
        adapter = new OnlineStickerAdapter(getApplicationContext(), stickers);
        gridView.setAdapter(adapter);
        if(!ConnectionChecker.isOnline(getApplicationContext())){
            statusText.setVisibility(View.VISIBLE);
            statusText.setText("Please Connect to Internet");
        }else{
            // From Honeycomb on, execute() runs tasks one at a time on a shared serial executor;
            // the thread pool lets this load run beside other tasks.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                new StickerLoadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                new StickerLoadTask(this).execute();
            }
        }

        backButton.setOnClickListener(new BackButtonListener(this));
        gridView.setOnItemClickListener (new StickerItemClickListener(this));

    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
