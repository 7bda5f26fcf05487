/*
 * Font picker screen that lists fonts from two sources: font files found by recursively walking
 * this app's assets, and "package:path:file" entries saved in the default preferences under
 * SYS_FONTS. When the FontsBroadcasted flag is unset, onCreate calls startFontScan, which walks
 * the assets and then starts and binds LiveKeyFontService. When the flag is set, the saved list is
 * loaded instead. Both sources append to fontItems, the list FontAdapter shows. A receiver for
 * updateFontAction lives from onCreate to onDestroy. Leaving the screen may show an interstitial
 * ad first.
 */
package com.evrivan.evrivan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evrivan.evrivan.store.ThemeResources;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LiveChangeFontActivity extends Activity implements AdCloseCallback {
    private LiveChangeFontReciever receiver=new FontsReceiver(this);
    Intent serviceIntent;
    ServiceConnection serviceConnection;
    ListView fontList;
    TextView countText;
    ProgressBar progressBar;
    FontAdapter fontAdapter;
    ImageView backButton;
    static String updateFontAction = "action_update_font";
    View.OnClickListener backClickListener=new FontBackListener(this);
    List<String> fontPaths=new ArrayList<String>();
    SharedPreferences.Editor editor;
    List<FontItem> fontItems = new ArrayList<FontItem>();
    /**
     * Reset to false in onCreate; while it is true, onAdClosed neither starts an activity nor
     * finishes.
     */
    public static boolean activityClosing = false;
    /**
     * When true, leaving returns to the previous screen instead of starting LiveThemeActivity.
     */
    boolean fromMain = false;
    LiveKeyFontService fontService;
    List<FontItem> scannedFonts;
    FontItem currentFont;
    private SharedPreferences prefs;

    /**
     * A name containing a font extension becomes a FontItem and a "pack:path:file" string. Any
     * name that also contains "font" or "Font" is descended into, and listing a plain file gives
     * no entries. Example: "fonts" is walked, and "Roboto.ttf" inside it yields path
     * "fonts/Roboto.ttf". The first IOException returns false up the whole recursion, keeping
     * items already added.
     */
    private boolean scanDirectory(String path,String pack) {
        String fontName;
        try {
            AssetManager manager = ThemeResources.getPackageAssets(this, pack);
            String[] list = manager.list(path);
            if (list.length > 0) {
                for (String file : list) {
                    // At the root the prefix stays empty, so asset paths never start with a slash.
                    String newPath = TextUtils.isEmpty(path) ? "" : path + "/";
                    fontName = newPath + file;
                    Log.d("FontList", " "+file + "/ "+newPath+"***");
                    if (file.contains(".ttf") || file.contains(".otf") || file.contains("font") || file.contains("Font") || file.contains(".TTF") || file.contains(".OTF")) {
                        if(file.contains(".TTF") || file.contains(".OTF") || file.contains(".ttf") || file.contains(".otf")){
                        currentFont = new FontItem(fontName, pack, file );
                            fontItems.add(currentFont);
                              fontPaths.add(pack +":"+ fontName+":"+file);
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

    /**
     * Each saved entry is split into package, asset path and file name, and is added only if that
     * package is still installed. Null entries, which loadFontList returns for missing keys, are
     * skipped. Items are appended to fontItems, not replacing it.
     */
    void loadSystemFonts() {

        progressBar.setProgress(100);
        String[] systemFonts = loadFontList("SYS_FONTS", LiveChangeFontActivity.this);
        if (systemFonts.length != 0) {
            for (int i = 0; i < systemFonts.length; i++) {
                if (systemFonts[i] != null) {
                    // Indexes follow the pack:path:file order that scanDirectory writes.
                    String[] currentItem = systemFonts[i].split(":");
                    if (ThemeResources.isPackageInstalled(currentItem[0], this)) {
                        fontItems.add(new FontItem(currentItem[1], currentItem[0], currentItem[2]));
                    }
                }
            }
        }
        countText.setText(String.valueOf(fontItems.size()) + "  Fonts");
    }

    /**
     * Writes the length under name_size and each element under name_i, then commits synchronously
     * and returns whether the write succeeded. Keys above a shorter new size stay behind, but
     * loadFontList reads only up to the stored size.
     */
    public boolean saveFontList(String[] array, String arrayName, Context context) {

        editor.putInt(arrayName + "_size", array.length);
        for (int i = 0; i < array.length; i++)
            editor.putString(arrayName + "_" + i, array[i]);
        return editor.commit();
    }

    /**
     * Mirrors saveFontList: a list that was never saved has size 0 and gives an empty array, and a
     * missing element comes back null.
     */
    public String[] loadFontList(String arrayName, Context context) {
        int size = prefs.getInt(arrayName + "_size", 0);
        String array[] = new String[size];
        for (int i = 0; i < size; i++)
            array[i] = prefs.getString(arrayName + "_" + i, null);
        return array;
    }

    /**
     * The asset walk runs on the calling thread before the service starts. bindService uses flags
     * 0, which does not create the service, so startService has to come first.
     */
    public void startFontScan() {
        scanDirectory("", this.getPackageName());
        startService(serviceIntent);
        bindService(serviceIntent, serviceConnection, 0);
    }
    @Override
    public void onAdClosed(){
        // Performs the same navigation onBackPressed skips when an ad is shown.
        if(!activityClosing){
            if(!fromMain)startActivity(new Intent(getApplicationContext(),LiveThemeActivity.class));
            finish();
        }
    }
    @Override
    public void onBackPressed(){
        // When an interstitial is shown, back is consumed here and leaving waits for onAdClosed.
        if(!AdManager.showInterstitial ()) {
            if(!fromMain)startActivity(new Intent(getApplicationContext(),LiveThemeActivity.class));
            super.onBackPressed();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.live_font_selection_layout);
        activityClosing = false;
        // Any failure reading the extra falls back to false.
        try{fromMain = getIntent().getBooleanExtra("frommain",false);}catch(Exception e){fromMain = false;}
        // This activity is the AdCloseCallback that receives onAdClosed.
        AdManager.prepareInterstitial(getApplicationContext(),this);
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = prefs.edit();
        fontList = (ListView) findViewById(R.id.listview);

        countText = (TextView) findViewById(R.id.progress);

        progressBar = (ProgressBar) findViewById(R.id.circle_progress_bar);
        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(backClickListener);
        countText.setText("0");
        // Saved fonts are loaded before the adapter is created, so the list starts with them; the
        // scan below runs only in the opposite case.
        if (prefs.getBoolean("FontsBroadcasted",false)) {
            loadSystemFonts();
        }
        fontAdapter = new FontAdapter(this ,R.layout.live_item, fontItems);
        fontList.setAdapter(fontAdapter);
        // Registered before any scan starts, so update broadcasts are not missed; onDestroy
        // unregisters it.
        registerReceiver(receiver,new IntentFilter(updateFontAction));
        serviceIntent=new Intent(this,LiveKeyFontService.class);
        Button scanButton = (Button) findViewById(R.id.scan);
        scanButton.setOnClickListener(new RescanFontsListener(this));
        // Must exist before startFontScan, because bindService needs this connection.
        serviceConnection = new FontServiceConnection(this);
        if (!prefs.getBoolean("FontsBroadcasted",false)) {
            startFontScan();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);

    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
