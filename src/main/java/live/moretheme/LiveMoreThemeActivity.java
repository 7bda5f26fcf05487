/*
 * Hosts the two theme tabs in a pager with a tab strip, a banner ad at the bottom and an
 * interstitial that gates leaving. onCreate builds the pager adapter, which creates both
 * fragments, then wires the tabs and ads, passing this activity to prepareInterstitial as the
 * close callback. Back presses and theme clicks may show the interstitial. onAdClosed then either
 * opens a store page or finishes, using the two static fields that ThemeItemClickListener sets.
 */
package live.moretheme;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.astuetz.PagerSlidingTabStrip;
import com.evrivan.evrivan.AdCloseCallback;
import com.evrivan.evrivan.AdManager;
import com.evrivan.evrivan.R;

import uk.co.belrevan.edgeeffectoverride.ViewPager;

public class LiveMoreThemeActivity extends AppCompatActivity
        implements AdCloseCallback
{
    ImageView backButton;
    String[] tabTitles = {"Online", "Recommended"};
    ThemePagerAdapter pagerAdapter;
    PagerSlidingTabStrip tabStrip;
    ViewPager viewPager;
    public RecommendedThemeFragment recommendedFragment;
    public OnlineThemeFragment onlineFragment;

    /**
     * Shared with ThemeItemClickListener: when set, the next ad close opens pendingStoreAppId in
     * the store instead of finishing the activity.
     */
    public static boolean openStoreOnExit = false;
    public static String pendingStoreAppId = null;

    @Override
    public void onAdClosed() {
        // Both values must be set; otherwise, as after a back-press interstitial, the activity
        // finishes.
        if (openStoreOnExit && pendingStoreAppId != null) {
            try {
                Uri uri = Uri.parse("market://details?id=" + pendingStoreAppId);
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (Exception exception) {
                // Opening a market: URI throws when no app handles it, so the web store page is
                // tried next, and a toast is the last resort.
                try {
                    Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + pendingStoreAppId);
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (Exception inner) {
                    Toast.makeText(getApplicationContext(), "Playstore is Not Installed...!", Toast.LENGTH_SHORT).show();
                }
            }
            // Cleared so a later ad close, such as one after a back press, finishes instead of
            // reopening the store.
            openStoreOnExit = false;
            pendingStoreAppId = null;
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed()
    {
        // A true result means an ad is on screen; leaving then happens in onAdClosed.
        if (!AdManager.showInterstitial()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.live_activity_more_theme);

        // Static values outlive the activity, so a stale request left by an earlier instance is
        // cleared here.
        openStoreOnExit = false;
        pendingStoreAppId = null;

        ViewCompat.setElevation(findViewById(R.id.header), getResources().getDimension(R.dimen.toolbar_elevation));
        viewPager = ((ViewPager)findViewById(R.id.viewPager));
        pagerAdapter = new ThemePagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(0);
        tabStrip = ((PagerSlidingTabStrip)findViewById(R.id.tabs));
        backButton = ((ImageView)findViewById(R.id.ivback));
        RelativeLayout bottomLayout = (RelativeLayout)findViewById(R.id.bottom);
        AdManager.addBannerAd(getApplicationContext(), bottomLayout);
        AdManager.prepareInterstitial(getApplicationContext(), this);

        backButton.setOnClickListener(new BackButtonListener(this));
        tabStrip.setViewPager(viewPager);
        tabStrip.setTextColor(Color.WHITE);
        tabStrip.setTextSize((int)(15.0F * getResources().getDisplayMetrics().density));
    }
}
