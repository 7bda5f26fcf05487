/*
 * Language picker screen. A grid shows the entries of StickerStorage.languages through
 * LanguageListAdapter, and a banner ad fills the bottom layout. The back image gets a
 * BackClickListener. A system back press starts LiveThemeActivity first unless the screen was
 * opened with the frommain extra.
 */
package com.evrivan.evrivan;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.Arrays;

public class LiveLanguageActivity extends android.support.v7.app.AppCompatActivity {
    GridView languageGrid;
    /**
     * Copying into an ArrayList gives a resizable list; the fixed-size view from Arrays.asList
     * cannot grow or shrink.
     */
    ArrayList<String>languages=new ArrayList<String>(Arrays.asList(StickerStorage.languages));
    ImageView backButton;
    boolean fromMain = false;


     @Override
    public void onBackPressed(){
        if(!fromMain)startActivity(new Intent(getApplicationContext(), LiveThemeActivity.class));
        super.onBackPressed();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
			WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.live_activity_language);

        RelativeLayout bottomLayout = (RelativeLayout) findViewById(R.id.bottom);
        AdManager.addBannerAd(getApplicationContext(), bottomLayout);

        try{fromMain = getIntent().getBooleanExtra("frommain", false);}catch(Exception e){fromMain = false;}
        backButton = (ImageView) findViewById(R.id.back);
        languageGrid = (GridView) findViewById(R.id.gvlangs);
        backButton.setOnClickListener(new BackClickListener(this));
        // The adapter gets the application context rather than this activity.
        languageGrid.setAdapter(new LanguageListAdapter(this.getApplicationContext(),languages));
        
    }
}
