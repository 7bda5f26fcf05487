/*
 * Shows a full-screen carousel of four drawables while sticker assets are copied in the
 * background, and lets the user leave only after that copy ends. onCreate builds the slides and
 * starts PreloadTask, whose worker calls prefetch and whose completion sets loaded. It then wires
 * the pager, its indicator and a one-second Timer that bounces the pages through PageAutoScroller.
 * The static pager, currentPage and pageCount are shared with PageAutoScroller, so they must be
 * set before the first tick.
 */
package live.slider;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.evrivan.evrivan.LiveLaunchActivity;
import com.evrivan.evrivan.R;
import com.evrivan.evrivan.StickerAssetCopyTask;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.Timer;

public class LiveSliderActivity extends AppCompatActivity {

    static ViewPager pager;
    static int currentPage = 0;
    static int pageCount = 0;

    ImageView doneButton;

    private ArrayList<Slide> slides = null;

    /**
     * createSlides turns each id, in order, into one Slide, so the pager gets four pages.
     */
    private int[] slideResIds =
            {R.drawable.img_main_slide1, R.drawable.img_main_slide2, R.drawable.img_main_slide3,
                    R.drawable.img_main_slide4};
    boolean forward = true;
    boolean loaded = false;
    Timer swipeTimer;

    private ArrayList<Slide> createSlides() {
        ArrayList<Slide> slides = new ArrayList<Slide>();
        for (int i = 0; i < slideResIds.length; i++) {
            Slide slide = new Slide();
            slide.setResId(slideResIds[i]);
            slides.add(slide);
        }
        return slides;
    }

    private void setupPager() {
        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new SlidePagerAdapter(LiveSliderActivity.this, slides));

        CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(pager);
        final float density = getResources().getDisplayMetrics().density;
        // The radius is in pixels, so 5 dp is scaled by density: at density 2 it is 10 px.
        indicator.setRadius(5 * density);
        // Must be set before the timer starts, since PageAutoScroller turns back when currentPage
        // reaches the last page (this count - 1).
        pageCount = slides.size();
        // Auto start of viewpager
        final Handler handler = new Handler();
        final Runnable scroller = new PageAutoScroller(this);

        swipeTimer = new Timer();
        // The first tick comes after 1000 ms and then one every 1000 ms, each posted to the UI
        // thread through handler.
        swipeTimer.schedule(new AutoScrollTask(this,handler, scroller), 1000, 1000);
        // Pager listener over indicator
        indicator.setOnPageChangeListener(new SlidePageChangeListener(this));
    }

    public void preload() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            // From Honeycomb on, execute alone runs tasks one at a time, so the thread pool is
            // chosen explicitly.
            new PreloadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            new PreloadTask(this).execute();
        }
    }

    public void openMain() {
        if (loaded) {
            startActivity(new Intent(getApplicationContext(), LiveLaunchActivity.class));
            // finish drops this screen so back does not return to the slides.
            finish();
        } else {
            Toast.makeText(getApplicationContext(), "please wait...",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs on PreloadTask's worker thread, so from Honeycomb on copyNow is called there directly
     * rather than as a separate task.
     */
    public void prefetch() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            new StickerAssetCopyTask(getApplicationContext())
                    .copyNow();
        } else {
            new StickerAssetCopyTask(getApplicationContext()).execute();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake while the carousel runs.
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.live_activity_slider);

        doneButton = (ImageView) findViewById(R.id.ivdone);
        doneButton.setOnClickListener(new DoneClickListener(this));

        // Order matters: setupPager hands slides to the adapter and reads their count.
        slides = createSlides();
        preload();
        setupPager();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the Timer's thread, which would otherwise go on posting scroll steps for this screen.
        swipeTimer.cancel();
    }

}
