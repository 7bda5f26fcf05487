/*
 * Tests the theme picker, the side drawer, the online theme store and animated themes. Theme apps
 * are built with aapt from sources under src/test/themes and installed into the shadow package
 * manager with a launcher filter for the app's theme action. An ImeHost keyboard is created
 * alongside to check that a chosen theme reaches the keyboard's views. The store test starts a
 * local StoreServer, points the app at it, and makes AsyncTasks run inline.
 */
package com.evrivan.evrivan;

import static java.nio.file.StandardCopyOption.REPLACE_EXISTING;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EdgeEffect;
import android.widget.GridView;
import android.widget.TextView;

import com.google.common.util.concurrent.MoreExecutors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

import live.moretheme.LiveMoreThemeActivity;
import storeserver.StoreServer;

@RunWith(RobolectricTestRunner.class)
public class ThemesTest {
    /**
     * These are set in setUp before each test and read by installTheme and the tests.
     */
    Application app;
    PackageManager pm;
    SharedPreferences prefs;

    /**
     * Each test starts with this keyboard as the default input method.
     */
    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        pm = app.getPackageManager();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // The host's part: this keyboard is the default input method.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
                "com.evrivan.evrivan/.LiveSoftKeyboard");
    }

    /**
     * Installs the theme app that aapt builds from src/test/themes/name: its resources, an action_theme activity and
     * in its assets a plain file listed before the font DEFAULT.TTF.
     */
    private String installTheme(String name) throws Exception {
        // The paths are relative to the working directory, so the tests expect to run from the
        // project root.
        File dir = new File("src/test/themes/" + name), apk = new File("target/theme-" + name + ".apk");
        File assets = new File("target/theme-assets");
        // The assets folder is shared by every call; ABOUT.txt is rewritten with the theme's name
        // and DEFAULT.TTF is copied over the old one each time.
        assets.mkdirs();
        Files.write(new File(assets, "ABOUT.txt").toPath(), name.getBytes());
        Files.copy(Paths.get("src/main/assets/DEFAULT.TTF"), assets.toPath().resolve("DEFAULT.TTF"), REPLACE_EXISTING);
        // aapt must be on the PATH and the framework resources must be at that path. inheritIO
        // passes aapt's output into the test log.
        Process aapt = new ProcessBuilder("aapt", "package", "-f", "-M", dir + "/AndroidManifest.xml", "-S",
                dir + "/res", "-A", assets.getPath(), "-I", "/usr/share/android-framework-res/framework-res.apk",
                "-F", apk.getPath())
                .inheritIO().start();
        // Any non-zero exit from aapt fails the test here, before a missing or stale apk can be
        // read.
        assertEquals(0, aapt.waitFor());
        PackageInfo info = pm.getPackageArchiveInfo(apk.getPath(), 0);
        // The source paths must point at the built apk so that its resources and assets can be
        // opened from it.
        info.applicationInfo.sourceDir = info.applicationInfo.publicSourceDir = apk.getPath();
        // The resources are registered under the package name so that resource lookups for the
        // theme package go to this apk.
        ShadowPackageManager.resources.put(info.packageName, pm.getResourcesForApplication(info.applicationInfo));
        shadowOf(pm).installPackage(info);
        // The activity name is the package name plus .ThemeActivity, and it is added only if not
        // already present.
        ComponentName activity = new ComponentName(info.packageName, info.packageName + ".ThemeActivity");
        shadowOf(pm).addActivityIfNotPresent(activity);
        // The filter uses the app's action_theme string plus LAUNCHER, so a query for that action
        // and category finds the theme app.
        IntentFilter filter = new IntentFilter(app.getString(R.string.action_theme));
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(pm).addIntentFilterForActivity(activity, filter);
        return info.packageName;
    }

    /** Lets a drawer animation run to its end: time passes and the window draws, as the system does each frame. */
    private static void settle(Activity activity) {
        // One second of looper time runs the drawer animation. The draw into a 1×1 bitmap then
        // acts as the frame pass that completes it, and the last idle runs anything the draw
        // posted.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        activity.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        ShadowLooper.idleMainLooper();
    }

    /**
     * Reads the text of the TextView with the given id inside a grid row.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void gridListsThemesAndTapAppliesOne() throws Exception {
        String plain = installTheme("plain");
        ImeHost keyboard = new ImeHost(InputType.TYPE_CLASS_TEXT);
        LiveThemeActivity activity = Robolectric.buildActivity(LiveThemeActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.gridView1);
        // There are two rows: the app's own theme first, then the installed one. The names carry a
        // trailing space.
        assertEquals(2, grid.getChildCount());
        assertEquals("EvriVan ", text(grid.getChildAt(0), R.id.themeName));
        assertEquals("Plain ", text(grid.getChildAt(1), R.id.themeName));
        View picture = grid.getChildAt(1).findViewById(R.id.item);
        // At xxhdpi the preview must be taller than half its width.
        assertTrue(picture.getHeight() > picture.getWidth() / 2);

        // Tapping the installed theme writes its package under three preference keys, shows its
        // tick, broadcasts the key-update action last, and recolours the open keyboard with the
        // theme's colour.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        ShadowLooper.idleMainLooper();
        assertEquals(plain, prefs.getString(StickerStorage.packageNameExtra, null));
        assertEquals(plain, prefs.getString("PACKAGE", null));
        assertEquals(plain, prefs.getString(FontPrefKeys.fontPackageKey, null));
        assertEquals(View.VISIBLE, grid.getChildAt(1).findViewById(R.id.tick).getVisibility());
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(StickerStorage.updateKeysAction, sent.get(sent.size() - 1).getAction());
        assertEquals(0xff2e7d32, ((ColorDrawable) keyboard.find(R.id.staticimg).getBackground()).getColor());

        // The own theme asks first, then restores the default.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // Choosing the app's own theme shows a confirmation first; only the positive button
        // restores the default, which brings back a bitmap background.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(app.getPackageName(), prefs.getString(StickerStorage.packageNameExtra, null));
        assertTrue(keyboard.find(R.id.staticimg).getBackground() instanceof BitmapDrawable);

        // Back also asks first, and the activity finishes only after the positive button.
        activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void gridOutlivesARemovedTheme() throws Exception {
        String plain = installTheme("plain");
        LiveThemeActivity activity = Robolectric.buildActivity(LiveThemeActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.gridView1);
        // The theme app is removed while the picker stays open, then the default is restored.
        shadowOf(pm).deletePackage(plain);
        // The app's own row is tapped after the theme app was deleted, and the grid must still
        // update and show its tick.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.tick).getVisibility());
    }

    @Test
    public void drawerRowsOpenTheirScreens() {
        LiveThemeActivity activity = Robolectric.buildActivity(LiveThemeActivity.class).setup().get();
        // The drawer list's top glow uses the app's edge-effect colour.
        assertEquals(app.getColor(R.color.default_edgeeffect_color), activity.drawerList.getTopEdgeEffectColor());
        activity.findViewById(R.id.menu).performClick();
        settle(activity);
        assertTrue(activity.drawerLayout.isDrawerOpen(activity.drawerList));
        // Row 1 closes the drawer without starting anything.
        activity.drawerList.getChildAt(1).performClick();
        settle(activity);
        assertFalse(activity.drawerLayout.isDrawerOpen(activity.drawerList));

        Class<?>[] screens = { LiveChangeSoundActivity.class, LiveChangeFontActivity.class, LiveLanguageActivity.class,
                LiveSettingsActivity.class };
        // Rows 2 to 5 start screens[row - 1] with frommain set. For example, loop row 1 clicks
        // child 2 and expects LiveChangeSoundActivity.
        for (int row = 1; row <= 4; row++) {
            activity.drawerList.getChildAt(row + 1).performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[row - 1].getName(), started.getComponent().getClassName());
            assertTrue(started.getBooleanExtra("frommain", false));
        }
        // The share row starts a chooser, and the share intent is read from its EXTRA_INTENT.
        activity.drawerList.getChildAt(6).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(app.getString(R.string.tellafriend) + app.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));
        // The rate row opens the store page for this package.
        activity.drawerList.getChildAt(7).performClick();
        assertEquals("market://details?id=" + app.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());
        activity.drawerList.getChildAt(8).performClick();
        assertEquals(LivePrivacyPolicyActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void moreThemesListsWhatTheServerOffers() throws Exception {
        // Only create is run, which stores the tokenid that the server is then built with.
        Robolectric.buildActivity(LiveSplashActivity.class).create();
        String token = app.getSharedPreferences(StickerStorage.prefsName, 0).getString("tokenid", null);
        // The server serves the stub data for this package name and token, and the app's server
        // config is pointed at it.
        StoreServer server = new StoreServer(new File("stubs/store-data"), "com.evrivan.evrivan", token);
        server.start();
        StoreServer.pointServerConfigAt(server);
        // GoldSpark is installed beforehand; the assertions below show it in neither grid.
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.theme.GoldSpark";
        shadowOf(pm).installPackage(installed);
        // AsyncTasks run inline, so the store lists load during setup and the idle below.
        ShadowPausedAsyncTask.overrideExecutor(MoreExecutors.directExecutor());
        try {
            LiveThemeActivity home = Robolectric.buildActivity(LiveThemeActivity.class).setup().get();
            home.findViewById(R.id.ivmoretheme).performClick();
            LiveMoreThemeActivity more = Robolectric.buildActivity(LiveMoreThemeActivity.class,
                    shadowOf(home).getNextStartedActivity()).setup().get();
            ShadowLooper.idleMainLooper();
            GridView online = more.findViewById(R.id.gvonline), recommended = more.findViewById(R.id.gvfree);
            assertEquals(1, online.getChildCount());
            assertEquals("BlueNeon", text(online.getChildAt(0), R.id.themeName));
            assertEquals(2, recommended.getChildCount());
            assertEquals("GreenLeaf", text(recommended.getChildAt(0), R.id.themeName));
            assertEquals("PinkGlow", text(recommended.getChildAt(1), R.id.themeName));

            online.getChildAt(0).findViewById(R.id.ibinstall).performClick();
            assertEquals("market://details?id=com.example.theme.BlueNeon",
                    shadowOf(more).getNextStartedActivity().getDataString());
            // ViewPager keeps its left glow in a private field, so reflection is used to read its
            // colour.
            Field leftGlow = android.support.v4.view.ViewPager.class.getDeclaredField("mLeftEdge");
            leftGlow.setAccessible(true);
            assertEquals(app.getColor(R.color.default_edgeeffect_color),
                    ((EdgeEffect) leftGlow.get(more.findViewById(R.id.viewPager))).getColor());
        } finally {
            // Runs even when an assert fails, so the server is stopped in every case.
            ImeHost.finishImageLoads();
            server.stop();
        }
    }

    @Test
    public void dynamicThemePlaysItsFrames() throws Exception {
        // The wave theme is made current the way a theme app would do it, by a set-theme
        // broadcast, and the idle delivers it to the receiver.
        String wave = installTheme("wave");
        // What a theme app sends to make itself current.
        app.sendBroadcast(new Intent(StickerStorage.setThemeAction).putExtra(StickerStorage.packageNameExtra, wave));
        ShadowLooper.idleMainLooper();
        // The executor is set before the keyboard is built, so its frame loading runs inline.
        ShadowPausedAsyncTask.overrideExecutor(MoreExecutors.directExecutor());
        ImeHost keyboard = new ImeHost(InputType.TYPE_CLASS_TEXT);
        ViewGroup animView = keyboard.find(R.id.animView);
        View frames = animView.getChildAt(0);
        assertEquals(View.VISIBLE, animView.getVisibility());
        assertEquals(View.VISIBLE, frames.getVisibility());
        // A dynamic theme shows the animation view and hides the static image.
        assertEquals(View.GONE, keyboard.find(R.id.staticimg).getVisibility());

        // Frames wave00..wave02 are #ff000000..#ff000002, one every 100 ms.
        ShadowLooper.idleMainLooper(300 - SystemClock.uptimeMillis() % 300, TimeUnit.MILLISECONDS);
        // The idle just above advances to the next multiple of 300 ms uptime, where the
        // three-frame cycle starts. For example, at uptime 1234 it advances 266 ms to 1500.
        Bitmap shown = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        for (int frame = 0; frame < 3; frame++) {
            frames.draw(new Canvas(shown));
            // Frame n has colour 0xff000000 | n, so the centre pixel is checked against that value
            // before each 100 ms step.
            assertEquals(0xff000000 | frame, shown.getPixel(5, 5));
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }
}
