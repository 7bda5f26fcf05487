/*
 * Robolectric tests that drive the keyboard's settings screens through their views. Each test
 * checks what a tap leaves behind: default shared preferences, another preference file, started
 * activities and services, toasts and broadcasts. Screens are built in one of two ways: as the
 * keyboard's menu starts them (new task, no frommain extra), or with frommain set from the drawer,
 * and back behaves differently in each. The font test needs host-side steps in a fixed order.
 * installFontApp registers another package with a font asset. prepareFontService must run before
 * the screen is created, so the bind finds a binder and the scan task is held. runFontService runs
 * that task only after the screen is up.
 */
package com.evrivan.evrivan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
    /**
     * The Robolectric application every helper goes through; the runner gives each test a fresh
     * one, so preferences and secure settings written here do not carry over between tests.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Prefix of the boolean keys the screens store, as in pkg + ".ENABLE_SOUND".
     */
    private final String pkg = app.getPackageName();

    /**
     * The screens store toggles, key sound, volume and font choice here, and the assertions read
     * them back from here.
     */
    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app);
    }

    /** As the keyboard's menu starts a screen: from the keyboard service, in a new task, no frommain. */
    private <T extends Activity> T fromKeyboard(Class<T> screen) {
        // FLAG_ACTIVITY_NEW_TASK matches a start from a service context; setup() drives create,
        // start, resume and makes the window visible, so clicks and grid children are ready.
        Intent intent = new Intent(app, screen).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private void setDefaultIme(String id) {
        // The sound screen compares this secure setting with this keyboard's id before it stores a
        // choice.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, id);
    }

    private Intent nextStarted(Activity activity) {
        // Takes the oldest activity start the shadow recorded and removes it, so each call
        // consumes one; null when nothing was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void keyboardSettingsStoreTheTogglesAndBackReturnsToThemes() {
        // In the finish_on_back_press mode, back opens the themes screen instead of only closing.
        Intent intent = new Intent(app, LiveSettingsActivity.class).setAction("finish_on_back_press")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        LiveSettingsActivity settings = Robolectric.buildActivity(LiveSettingsActivity.class, intent).setup().get();
        // One click on each box flips its stored default: sound and emoji go from off to on,
        // vibration and suggestions from on to off, as the assertions show.
        int[] toggles = {R.id.checkBox1, R.id.checkBox2, R.id.checkBox3, R.id.checkBox4};
        for (int id : toggles) {
            settings.findViewById(id).performClick();
        }
        assertTrue(prefs().getBoolean(pkg + ".ENABLE_SOUND", false));
        assertFalse(prefs().getBoolean(pkg + ".ENABLE_VIBRATION", true));
        assertFalse(prefs().getBoolean(pkg + ".SHOW_SUGGESTIONS", true));
        assertTrue(prefs().getBoolean(pkg + ".ENABLE_DEF_EMOJI", false));

        // Without frommain, back starts LiveThemeActivity and also finishes this screen.
        settings.findViewById(R.id.back).performClick();
        assertEquals(LiveThemeActivity.class.getName(), nextStarted(settings).getComponent().getClassName());
        assertTrue(settings.isFinishing());

        // Opened with frommain true, the first box shows the value stored by the clicks above, and
        // back only finishes without starting anything.
        Intent fromDrawer = new Intent(app, LiveSettingsActivity.class).putExtra("frommain", true);
        settings = Robolectric.buildActivity(LiveSettingsActivity.class, fromDrawer).setup().get();
        assertTrue(((CompoundButton) settings.findViewById(R.id.checkBox1)).isChecked());
        settings.findViewById(R.id.back).performClick();
        assertNull(nextStarted(settings));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void keySoundTapBecomesTheKeySoundOnlyWhenThisKeyboardIsDefault() {
        LiveChangeSoundActivity sounds = fromKeyboard(LiveChangeSoundActivity.class);
        GridView grid = sounds.findViewById(R.id.gridSound);
        // Sixteen sounds; the cell at position 3 is checked by label and then tapped with position
        // and id both 3.
        assertEquals(16, grid.getAdapter().getCount());
        TextView cell = (TextView) grid.getChildAt(3);
        assertEquals("Get_outta_here", cell.getText().toString());

        // With another keyboard as default, the tap only shows the enable hint and stores nothing,
        // so "sound" still reads the -1 fallback.
        setDefaultIme("com.other.ime/.OtherIme");
        grid.performItemClick(cell, 3, 3);
        assertEquals("First Enable " + app.getString(R.string.app_name), ShadowToast.getTextOfLatestToast());
        assertEquals(-1, prefs().getInt("sound", -1));

        // An id of the form package/.LiveSoftKeyboard is what the screen accepts as this keyboard
        // being default.
        setDefaultIme(pkg + "/.LiveSoftKeyboard");
        grid.performItemClick(cell, 3, 3);
        // Drains the main looper so work the tap posted has run before the stored sound and the
        // bold cell are checked.
        ShadowLooper.idleMainLooper();
        assertEquals(R.raw.get_outta_here, prefs().getInt("sound", -1));
        assertEquals(Typeface.DEFAULT_BOLD, ((TextView) grid.getChildAt(3)).getTypeface());

        // The test icon must bring up the soft input; the settings icon must open
        // LiveSoundSetting.
        sounds.findViewById(R.id.ivtest).performClick();
        assertTrue(shadowOf((InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());
        sounds.findViewById(R.id.settings).performClick();
        assertEquals(LiveSoundSetting.class.getName(), nextStarted(sounds).getComponent().getClassName());
    }

    @Test
    public void soundSettingEnablesTheVolumeBarWithSoundAndStoresTheVolume() {
        LiveSoundSetting setting = Robolectric.buildActivity(LiveSoundSetting.class).setup().get();
        SeekBar bar = setting.findViewById(R.id.volSeek);
        // With ENABLE_SOUND not yet stored, the volume bar starts disabled.
        assertFalse(bar.isEnabled());

        setting.findViewById(R.id.soundChkBox).performClick();
        assertTrue(prefs().getBoolean(pkg + ".ENABLE_SOUND", false));
        assertTrue(bar.isEnabled());
        // setProgress fires the bar's change listener, which stores the progress as a float under
        // Key_Vol: 5 becomes 5f.
        bar.setProgress(5);
        assertEquals(5f, prefs().getFloat("Key_Vol", 0), 0);

        setting.findViewById(R.id.vibChkBox).performClick();
        assertFalse(prefs().getBoolean(pkg + ".ENABLE_VIBRATION", true));
    }

    @Test
    public void volumeRowHintsToEnableSoundOnlyWhileSoundIsOff() {
        // Sound starts on, so the volume row shows no toast; once the box turns sound off, the
        // same tap shows the hint.
        prefs().edit().putBoolean(pkg + ".ENABLE_SOUND", true).commit();
        LiveSoundSetting setting = Robolectric.buildActivity(LiveSoundSetting.class).setup().get();
        setting.findViewById(R.id.llseek).performClick();
        assertNull(ShadowToast.getTextOfLatestToast());

        setting.findViewById(R.id.soundChkBox).performClick();
        setting.findViewById(R.id.llseek).performClick();
        assertEquals("First Enable the Sound on key press option", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fontsOfOwnAndOtherAppsAreListedAndATapSetsTheKeyFont() throws Exception {
        // Order matters: the other app and the service binder must exist before the screen starts,
        // and the scan runs only after it is up.
        installFontApp("com.fonts.app", "Fancy.ttf");
        prepareFontService();
        LiveChangeFontActivity fonts = fromKeyboard(LiveChangeFontActivity.class);
        runFontService();
        ListView list = fonts.findViewById(R.id.listview);
        // fontItems holds the default entry first, then each found font by file name without
        // extension; the counter counts both, giving "2  Fonts".
        assertEquals("[DEFAULT, Fancy]", fonts.fontItems.toString());
        assertEquals("2  Fonts", ((TextView) fonts.findViewById(R.id.progress)).getText().toString());

        // Row 1 is drawn in the typeface loaded from the other package's asset, so its font
        // description names Fancy.ttf.
        TextView row = (TextView) list.getAdapter().getView(1, null, list);
        assertEquals("Fancy.ttf", shadowOf(row.getTypeface()).getFontDescription().getFamilyName());
        // A tap stores the owning package, the font name and its path inside that package's
        // assets.
        row.performClick();
        assertEquals("com.fonts.app", prefs().getString("font_package", null));
        assertEquals("Fancy.ttf", prefs().getString("font", null));
        assertEquals("Fancy.ttf", prefs().getString("font_path", null));

        // A rescan empties the list back to the default entry at once and refills it only when the
        // new scan task runs.
        prepareFontService();
        fonts.findViewById(R.id.scan).performClick();
        assertEquals("[DEFAULT]", fonts.fontItems.toString());
        runFontService();
        assertEquals("[DEFAULT, Fancy]", fonts.fontItems.toString());
    }

    /**
     * Controller of the font service for the current test; each prepareFontService call replaces
     * it.
     */
    private ServiceController<LiveKeyFontService> fontService;
    /**
     * Scan tasks held by the overridden executor until runFontService runs and clears them.
     */
    private final List<Runnable> fontScan = new ArrayList<Runnable>();

    /**
     * The host's part for the font screen's startService/bindService: a real LiveKeyFontService whose binder the
     * bind hands over. Its scan task is held until runFontService, so it runs once the screen is bound, as on a device.
     */
    private void prepareFontService() {
        // Queuing AsyncTask work here instead of running it lets the test choose when the scan
        // happens.
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable command) {
                fontScan.add(command);
            }
        });
        fontService = Robolectric.buildService(LiveKeyFontService.class);
        ComponentName name = new ComponentName(app, LiveKeyFontService.class);
        // The binder comes from a service that is not yet created; create() follows in
        // runFontService, after the screen has asked for it.
        shadowOf(app).setComponentNameAndServiceForBindService(name, fontService.get().onBind(null));
    }

    private void runFontService() {
        // Confirms the screen started the service before the host creates it.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(LiveKeyFontService.class.getName(), started.getComponent().getClassName());
        fontService.create();
        // Idling before and after the scan delivers the bind's connection callback and then the
        // results the task posts back to the main thread.
        ShadowLooper.idleMainLooper();
        for (Runnable r : fontScan) {
            r.run();
        }
        // Cleared so a later prepare and run pair does not run the old scan again.
        fontScan.clear();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Makes a package the screen can find: a launcher activity lists it among launchable apps, and
     * its Resources read a zip whose assets hold a copy of this app's DEFAULT.TTF under fontPath.
     */
    private void installFontApp(String name, String fontPath) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.installPackage(info);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ResolveInfo resolve = new ResolveInfo();
        resolve.activityInfo = new ActivityInfo();
        resolve.activityInfo.packageName = name;
        resolve.activityInfo.name = name + ".Main";
        resolve.activityInfo.applicationInfo = info.applicationInfo;
        pm.addResolveInfoForIntent(launcher, resolve);

        // The temporary APK is removed when the JVM exits.
        File apk = File.createTempFile("fontapp", ".apk");
        apk.deleteOnExit();
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk));
        // At the assets' root: Robolectric lists a root recursively ("fonts/A.ttf"), where Android gives "fonts".
        zip.putNextEntry(new ZipEntry("assets/" + fontPath));
        // Copies the font in 8 KB chunks; a read returning 0 or -1 ends the loop.
        InputStream font = app.getAssets().open("DEFAULT.TTF");
        byte[] buf = new byte[8192];
        for (int n; (n = font.read(buf)) > 0; ) {
            zip.write(buf, 0, n);
        }
        font.close();
        zip.close();
        // ShadowPackageManager.resources is the map Robolectric consults for another package's
        // Resources, so lookups for this name open the zip.
        AssetManager assets = new AssetManager();
        assets.addAssetPath(apk.getPath());
        ShadowPackageManager.resources.put(name, new Resources(assets, null, null));
    }

    @Test
    public void languageTapStoresItAndTellsTheKeyboard() {
        Intent intent = new Intent(app, LiveLanguageActivity.class).putExtra("frommain", true);
        LiveLanguageActivity languages = Robolectric.buildActivity(LiveLanguageActivity.class, intent).setup().get();
        GridView grid = languages.findViewById(R.id.gvlangs);
        // Five languages; position 2 is Arabic, and its select icon is the one tapped.
        assertEquals(5, grid.getAdapter().getCount());
        View arabic = grid.getChildAt(2);
        assertEquals("Arabic", ((TextView) arabic.findViewById(R.id.txttext)).getText().toString());

        arabic.findViewById(R.id.ivsel).performClick();
        // The choice goes to StickerStorage's preference file and to the keyboard's static
        // currentLang, and the updateKeysAction broadcast is the last one sent.
        assertEquals(2, app.getSharedPreferences(StickerStorage.prefsName, Context.MODE_PRIVATE).getInt("CurrentLang", 0));
        assertEquals(2, LiveSoftKeyboard.currentLang);
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(StickerStorage.updateKeysAction, sent.get(sent.size() - 1).getAction());
    }

    @Test
    public void privacyPolicyOfflineShowsTheBundledPage() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the screen loads the bundled asset page.
        shadowOf(cm).setActiveNetworkInfo(null);
        LivePrivacyPolicyActivity privacy = Robolectric.buildActivity(LivePrivacyPolicyActivity.class).setup().get();
        WebView web = privacy.findViewById(R.id.webView1);
        assertEquals("file:///android_asset/Privacypolicy.html", shadowOf(web).getLastLoadedUrl());
        privacy.findViewById(R.id.fback).performClick();
        assertTrue(privacy.isFinishing());
    }

    @Test
    public void imeSettingsEntryOpensTheSubtypeSettingsOfThisKeyboard() {
        // LiveImePreferences is the settings activity of the only listed input method, so the
        // screen finds itself in the list.
        InputMethodInfo ime = new InputMethodInfo(pkg, LiveSoftKeyboard.class.getName(), "EvriVan", LiveImePreferences.class.getName());
        InputMethodManager imm = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
        shadowOf(imm).setInputMethodInfoList(Collections.singletonList(ime));
        Intent intent = new Intent(Intent.ACTION_MAIN).setClassName(pkg, LiveImePreferences.class.getName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PreferenceActivity prefsScreen = Robolectric.buildActivity(LiveImePreferences.class, intent).setup().get();
        // The preferences are shown by the first fragment; entry 1 of its list is the language
        // row.
        Fragment languages = prefsScreen.getFragmentManager().getFragments().get(0);
        ListView list = languages.getView().findViewById(android.R.id.list);
        int entry = 1;
        assertEquals(app.getString(R.string.select_language),
                ((Preference) list.getAdapter().getItem(entry)).getTitle().toString());
        // The click opens the system subtype settings, with this input method's id as the extra.
        list.performItemClick(null, entry, entry);
        Intent opened = nextStarted(prefsScreen);
        assertEquals(Settings.ACTION_INPUT_METHOD_SUBTYPE_SETTINGS, opened.getAction());
        assertEquals(ime.getId(), opened.getStringExtra(Settings.EXTRA_INPUT_METHOD_ID));
    }
}
