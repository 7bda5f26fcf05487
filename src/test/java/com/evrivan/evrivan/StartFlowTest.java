/*
 * Tests the app's start flow as a launcher would run it: the splash screen, the intro slides, the
 * self-scrolling slider, the keyboard-enable guide and the first-run copy of stickers and GIFs.
 * Each test launches the splash with the real launch intent and then follows the intent it starts
 * into the next screen. AsyncTask work is held in a queue, and the tests run it one step at a
 * time, so the order of screen events and background work is fixed. Screens that finish only once
 * that work is done are pressed repeatedly until they start their next screen.
 */
package com.evrivan.evrivan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.evrivan.evrivan.store.LiveThemeReciever;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowInputMethodManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import live.slider.LiveSliderActivity;

/** The start flow as the launcher starts it: splash, intro, slider, enable guide, first-run install. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {
    /** Background work of AsyncTasks, run by the tests one task at a time. */
    private final ArrayDeque<Runnable> background = new ArrayDeque<Runnable>();
    /**
     * Robolectric gives each test a fresh application, and JUnit makes a new instance per test, so
     * these fields never carry state from one test to the next.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * This is the same preferences file the app's StickerStorage uses, so flags written here
     * (AppIntro) and values written by the app (tokenid, firstrun, stknm, gifnm) are seen on both
     * sides.
     */
    private final SharedPreferences prefs = app.getSharedPreferences(StickerStorage.prefsName, Context.MODE_PRIVATE);

    /**
     * Runs after every test; ThemesTest calls it too, in a finally block.
     */
    @After
    public void finishImageLoads() throws Exception {
        ImeHost.finishImageLoads();
    }

    /**
     * Must run before any screen is built, or AsyncTasks started in onCreate would go to the
     * default executor instead of the queue.
     */
    @Before
    public void queueBackgroundWork() {
        // Every AsyncTask's background part lands in the queue and runs only when a test removes
        // and runs it; onPostExecute is then posted to the main looper, which is why each run is
        // followed by an idle.
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable task) {
                background.add(task);
            }
        });
    }

    /** Starts the app from the launcher, waits out the splash's 2 s and returns the screen it opened. */
    private Intent launch(boolean foldersThere) {
        // With false the folders stay missing, which sends a launch that has already seen the
        // intro to the slider instead of the enable guide.
        if (foldersThere) {
            // The folders an earlier run made, where the splash looks for them.
            StickerStorage.initDirectories(app, Environment.getExternalStorageState(), prefs);
            new File(StickerStorage.stickerDir).mkdirs();
        }
        // The package manager's launch intent, so the splash gets the same action and category as
        // a real launcher start.
        Intent main = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(LiveSplashActivity.class, main).setup().get();
        // The splash moves on only after a delayed post; two seconds of looper time let it fire.
        // getNextStartedActivity below returns null if nothing was started by then.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return shadowOf(splash).getNextStartedActivity();
    }

    /**
     * Checks that the intent targets the expected screen, then builds it with that intent; setup()
     * takes it through create, start, postCreate, resume and visible.
     */
    private static <T extends Activity> ActivityController<T> follow(Intent started, Class<T> screen) {
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup();
    }

    /**
     * Clicks the first view whose text contains the given string (Android matches it
     * case-insensitively). If no view matches, get(0) throws, which fails the test. The idle lets
     * the click's posted work run.
     */
    private static void press(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<View>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Taps the permission slide's button; the host grants what it asks and answers. */
    private static void grantPermissions(Activity intro) {
        // The button's permission request is recorded as a started intent that carries the
        // requested names. Those exact names are granted before the result is delivered, so the
        // activity's check sees them as granted.
        intro.findViewById(R.id.grant).performClick();
        Intent ask = shadowOf(intro).getNextStartedActivity();
        shadowOf(intro.getApplication()).grantPermissions(
                ask.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES));
        shadowOf(intro).receiveResult(ask, Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper();
    }

    /** Presses the button until the screen moves on, running one background step between presses. */
    private Intent pressUntilStarted(Activity screen, Runnable press) {
        // Presses once, then alternates one background step, an idle and another press until the
        // screen starts something. For example, with two queued tasks the order is press, task 1,
        // press, task 2, press, start. If the queue empties first, remove() throws, so a screen
        // that never moves on fails the test rather than looping.
        Intent next;
        press.run();
        while ((next = shadowOf(screen).getNextStartedActivity()) == null) {
            background.remove().run();
            ShadowLooper.idleMainLooper();
            press.run();
        }
        return next;
    }

    /**
     * Runs the main looper until the slider has selected this many pages in all (each tick of its real one-second
     * Timer selects one), however fast or slow the ticks come.
     */
    private static void waitForPages(List<Integer> selected, int count) throws InterruptedException {
        // The slider's Timer runs on a real thread and wall-clock time, so this polls: each 5 ms
        // sleep is followed by an idle, which runs any page change the Timer has posted to the
        // main looper. The 60 s cap stops the loop, and the assert then reports the shortfall.
        long end = System.currentTimeMillis() + 60000;
        while (selected.size() < count && System.currentTimeMillis() < end) {
            Thread.sleep(5);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(selected.size() >= count);
    }

    /** The threads of the Timers running now. */
    private static Set<Thread> timerThreads() {
        Set<Thread> timers = new HashSet<Thread>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Matched by class name because TimerThread is package-private in the JDK and cannot
            // be referenced as a type.
            if (thread.getClass().getName().equals("java.util.TimerThread")) timers.add(thread);
        }
        return timers;
    }

    /**
     * True only when both the sticker folder and the GIF folder hold their bundled pack directory,
     * the folders the first-run install fills.
     */
    private static boolean assetsInPlace() {
        return new File(StickerStorage.stickerDir, "CherrySprey").isDirectory()
                && new File(StickerStorage.gifDir, "Kitty").isDirectory();
    }

    @Test
    public void splashOpensTheIntroFirstThenTheSliderOrTheEnableGuide() {
        // A first launch without the AppIntro flag goes to the intro. The splash also stores a
        // tokenid and registers LiveThemeReciever for the set-theme action.
        assertEquals(LiveAppIntroActivity.class.getName(), launch(false).getComponent().getClassName());
        assertTrue(prefs.contains("tokenid"));
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent(StickerStorage.setThemeAction)).get(0)
                instanceof LiveThemeReciever);

        // commit() writes at once, so the next launch already reads the flag.
        prefs.edit().putBoolean("AppIntro", true).commit();
        // After the intro, missing folders lead to the slider and existing folders lead to the
        // enable guide.
        assertEquals(LiveSliderActivity.class.getName(), launch(false).getComponent().getClassName());
        assertEquals(LiveLaunchActivity.class.getName(), launch(true).getComponent().getClassName());

        // Its moving dots stop once the splash is gone.
        ActivityController<LiveSplashActivity> splash = Robolectric.buildActivity(LiveSplashActivity.class).setup();
        // The dots are taken as the second child of the splash layout's root view.
        ViewGroup screen = (ViewGroup) ((ViewGroup) splash.get().findViewById(android.R.id.content)).getChildAt(0);
        DotsProgressBar dots = (DotsProgressBar) screen.getChildAt(1);
        // The dot position is read only after destroy; a second of looper time must then leave it
        // unchanged, which shows nothing keeps advancing it.
        splash.pause().stop().destroy();
        int dot = dots.activeDot;
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(dot, dots.activeDot);
    }

    @Test
    public void introAsksPermissionsRunsSetupAndFinishesOnlyOnceSetupIsDone() {
        // The permissions must be granted before the slides advance, because the Finish button
        // waits on setup work that starts only once permissions are granted.
        final LiveAppIntroActivity intro = follow(launch(false), LiveAppIntroActivity.class).get();
        grantPermissions(intro);
        assertTrue(new LiveThemeReciever().hasAllPermissions(app));
        // Five Next presses reach the last slide, where Finish is shown.
        for (int slide = 0; slide < 5; slide++) press(intro, "Next");

        // Each press first asserts the intro is not finishing, so it is proved not to close while
        // setup work is still queued.
        Intent next = pressUntilStarted(intro, new Runnable() {
            @Override
            public void run() {
                assertFalse(intro.isFinishing());
                press(intro, "Finish");
            }
        });
        assertTrue(assetsInPlace());
        assertTrue(prefs.getBoolean("AppIntro", false));
        assertEquals(LiveLaunchActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(intro.isFinishing());
    }

    @Test
    public void sliderScrollsByItselfAndDoneWaitsForTheAssets() throws InterruptedException {
        prefs.edit().putBoolean("AppIntro", true).commit();
        Intent started = launch(false);
        assertEquals(LiveSliderActivity.class.getName(), started.getComponent().getClassName());
        // The pages shown are recorded from onCreate on, where the Timer starts, before any of its ticks can run.
        Set<Thread> running = timerThreads();
        // Timer threads present before create are subtracted from those after it, leaving only the
        // Timer the slider started in onCreate.
        ActivityController<LiveSliderActivity> controller = Robolectric.buildActivity(LiveSliderActivity.class, started).create();
        Set<Thread> sliderTimer = timerThreads();
        sliderTimer.removeAll(running);
        final LiveSliderActivity slider = controller.get();
        ViewPager pager = (ViewPager) slider.findViewById(R.id.pager);
        final List<Integer> selected = new ArrayList<Integer>();
        // The listener is added right after create and before start, so no tick that selects a
        // page is missed.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selected.add(position);
            }
        });
        try {
            // The rest of the lifecycle runs here, split from create so that the Timer and
            // listener above were set up first.
            controller.start().postCreate(null).resume().visible();
            // Each tick moves one page, bouncing between the first and the last of the four pages.
            waitForPages(selected, 4);
            // From page 0 the ticks go up to page 3 and back down to 0, a cycle of six. Tick index
            // 6 therefore maps to bounce[0] = 1, and index 8 to bounce[2] = 3.
            int[] bounce = {1, 2, 3, 2, 1, 0};
            for (int tick = 0; tick < selected.size(); tick++) {
                assertEquals(bounce[tick % 6], (int) selected.get(tick));
            }
            // The user swipes to the last page (here only the swipe's end: the pager's page change); the next tick
            // turns back from there.
            pager.setCurrentItem(3);
            // The count is taken after the swipe, so the entry at this index is the first tick
            // after it, which must turn back from page 3 to page 2.
            int swiped = selected.size();
            waitForPages(selected, swiped + 1);
            assertEquals(2, (int) selected.get(swiped));

            // Done starts the next screen only once the queued asset work has run, so it may take
            // several presses.
            Intent next = pressUntilStarted(slider, new Runnable() {
                @Override
                public void run() {
                    slider.findViewById(R.id.ivdone).performClick();
                }
            });
            assertTrue(assetsInPlace());
            assertEquals(LiveLaunchActivity.class.getName(), next.getComponent().getClassName());
        } finally {
            // The system destroys the finished slider, and its Timer ends with it.
            controller.pause().stop().destroy();
        }
        // The Timer threads are checked only after destroy, and each is given up to 10 s to end.
        for (Thread timer : sliderTimer) {
            timer.join(10000);
            assertFalse(timer.isAlive());
        }
    }

    @Test
    public void enableGuideOpensImeSettingsThenThemesOnceThisKeyboardIsDefault() {
        // The stock keyboard is the default, so the guide must first send the user to enable this
        // one.
        String stock = "com.android.inputmethod.latin/.LatinIME";
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, stock);
        ShadowInputMethodManager imm = shadowOf((InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE));
        InputMethodInfo stockIme = new InputMethodInfo("com.android.inputmethod.latin", "LatinIME", "Stock", null);
        // Only the stock keyboard is enabled at first, which keeps the guide on its enable step.
        imm.setEnabledInputMethodInfoList(Arrays.asList(stockIme));
        prefs.edit().putBoolean("AppIntro", true).commit();
        ActivityController<LiveLaunchActivity> controller = follow(launch(true), LiveLaunchActivity.class);
        LiveLaunchActivity guide = controller.get();

        // While this keyboard is not enabled, the enable button opens the system input-method
        // settings.
        guide.findViewById(R.id.ivenable).performClick();
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, shadowOf(guide).getNextStartedActivity().getAction());
        // The user enables this keyboard in the system's settings and comes back.
        imm.setEnabledInputMethodInfoList(Arrays.asList(stockIme,
                new InputMethodInfo(app.getPackageName(), LiveSoftKeyboard.class.getName(), "Evrivan", null)));
        // The return after enabling it is the first pause and resume. The second one below shows
        // that a later return still leaves the guide on its switch step.
        controller.pause().resume();
        // The user leaves and comes back once more.
        controller.pause().resume();
        // Once this keyboard is enabled but not the default, the switch button is shown.
        assertEquals(View.VISIBLE, guide.findViewById(R.id.ivswitch).getVisibility());
        guide.findViewById(R.id.ivswitch).performClick();
        // The user picks it in the input-method picker.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
                "com.evrivan.evrivan/.LiveSoftKeyboard");
        // The guide reacts to the input-method-changed broadcast, and the idle delivers it to the
        // receiver.
        app.sendBroadcast(new Intent(Intent.ACTION_INPUT_METHOD_CHANGED));
        ShadowLooper.idleMainLooper();

        // Exactly one screen, the theme picker, is started, and the guide finishes itself.
        assertEquals(LiveThemeActivity.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(guide).getNextStartedActivity());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void firstRunInstallPutsStickersAndGifsWhereThePanelsFindThem() {
        Activity intro = follow(launch(false), LiveAppIntroActivity.class).get();
        grantPermissions(intro);
        // All queued background work is run, including work queued by the tasks that run, until
        // none is left.
        while (!background.isEmpty()) {
            background.remove().run();
            ShadowLooper.idleMainLooper();
        }
        // The firstrun flag is cleared and the stknm and gifnm preferences each hold a JSON array
        // with the one bundled pack name.
        assertFalse(prefs.getBoolean("firstrun", true));
        assertEquals("[\"CherrySprey\"]", prefs.getString("stknm", null));
        assertEquals("[\"Kitty\"]", prefs.getString("gifnm", null));
        assertTrue(new File(StickerStorage.stickerThumbDir, "CherrySprey.png").isFile());
        assertTrue(new File(StickerStorage.gifThumbDir, "Kitty.png").isFile());
        // Each folder holds exactly its pack directory plus a thumb folder; list order is not
        // fixed, so the names are sorted before comparing.
        assertArrayEquals(new String[] {"CherrySprey", "thumb"}, sorted(new File(StickerStorage.stickerDir).list()));
        assertArrayEquals(new String[] {"Kitty", "thumb"}, sorted(new File(StickerStorage.gifDir).list()));
        assertTrue(new File(StickerStorage.stickerDir, "CherrySprey").list().length > 0);

        // The assertions tie key code -13 to a panel that shows CherrySprey. A second -13 followed
        // by -14 leads to one that shows Kitty.
        ImeHost host = new ImeHost(InputType.TYPE_CLASS_TEXT);
        host.key(-13);
        assertTrue(shows(host.inputView, "CherrySprey"));
        host.key(-13);
        host.key(-14);
        assertTrue(shows(host.inputView, "Kitty"));
    }

    private static String[] sorted(String[] names) {
        Arrays.sort(names);
        return names;
    }

    /**
     * A view only counts if it contains the text and it and every ancestor up to root are VISIBLE.
     * The loop climbs while each view is visible and returns true only on reaching root.
     */
    private static boolean shows(View root, String text) {
        ArrayList<View> found = new ArrayList<View>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            while (view != root && view.getVisibility() == View.VISIBLE) view = (View) view.getParent();
            if (view == root) return true;
        }
        return false;
    }
}
