/*
 * Robolectric tests of LiveSoftKeyboard as an input method. Each test builds an ImeHost, drives
 * keys, touches and broadcasts, and then checks the editor's text and selection, the layout shown,
 * the suggestion strip, the dictionary, sounds, vibration, speech and started activities. Layouts
 * are compared by the primary codes of their keys. Preferences are written before the ImeHost is
 * built or before input restarts. Private helpers play the host's side: first-run setup, a font
 * app, input restart, and reading or tapping the strip.
 */
package com.evrivan.evrivan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.ServiceInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.inputmethodservice.Keyboard;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethod;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class KeyboardServiceTest {
    private static final int TEXT = InputType.TYPE_CLASS_TEXT;
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    @Test
    public void startsAsInputMethodInDefaultTheme() {
        // Resolved through the manifest with the input-method intent, so the check covers the
        // declared service and its permission, not just the class.
        ServiceInfo service = app.getPackageManager().resolveService(
                new Intent(InputMethod.SERVICE_INTERFACE).setPackage(app.getPackageName()), 0).serviceInfo;
        assertEquals(LiveSoftKeyboard.class.getName(), service.name);
        assertEquals(Manifest.permission.BIND_INPUT_METHOD, service.permission);
        ImeHost h = new ImeHost(TEXT);
        EvriVanView kv = h.find(R.id.keyboard);
        assertLayout(R.xml.qwerty, kv);
        // Keys, menu icon and GIF button must all be on screen at start.
        assertTrue(kv.isShown() && h.find(R.id.menuIcon).isShown() && h.find(R.id.ibgif).isShown());
        assertEquals(h.ime.scrollLinear, h.find(R.id.scrollLinear));
        assertEquals(app.getColor(R.color.keyboard_color), kv.keyboardColor);
        assertEquals(R.drawable.keyboard_bg_p, shadowOf(h.find(R.id.staticimg).getBackground()).getCreatedFromResId());
        // Draws once into a bitmap the size of the view; the view's keyboardBitmap must then be as
        // wide as the view.
        kv.draw(new Canvas(Bitmap.createBitmap(kv.getWidth(), kv.getHeight(), Bitmap.Config.ARGB_8888)));
        assertEquals(kv.getWidth(), kv.keyboardBitmap.getWidth());
    }

    @Test
    public void typesLettersShiftDeleteSpaceEnterSymbolsAndLongPress() {
        // Multi-line, so enter inserts a newline instead of running an editor action.
        ImeHost h = new ImeHost(TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        EvriVanView kv = h.find(R.id.keyboard);
        h.type("hi");
        h.key(-1);
        h.key(-1);
        h.type("bc");
        h.key(-1);
        h.key(-1);
        h.type("ad");
        h.key(-5);
        h.key(' ');
        h.key('\n');
        kv.onLongPress(key(kv, 'q'));
        // With -1 as shift, -5 as delete and the long press on q adding 1, the keys yield hiBCA, a
        // space, a newline and 1.
        assertEquals("hiBCA \n1", h.text());
        // -2 switches to the symbols layout, and a second -2 switches back to qwerty.
        h.key(-2);
        assertLayout(R.xml.symbols, kv);
        h.key(-2);
        assertLayout(R.xml.qwerty, kv);
        // A restart with IME_ACTION_GO relabels enter as Go; a phone input type then brings up the
        // dial pad layout.
        restart(h, TEXT, EditorInfo.IME_ACTION_GO);
        assertEquals("Go", key(kv, '\n').label);
        restart(h, InputType.TYPE_CLASS_PHONE, 0);
        assertLayout(R.xml.dialpad_symbols, kv);
    }

    @Test
    public void committedWordAndTextKeepCursorAfterThemBeforeFollowingText() {
        ImeHost h = new ImeHost(TEXT);
        h.editor.setText("XYZ");
        // The cursor sits before XYZ, so everything typed must go in front of it.
        h.editor.setSelection(0);
        h.type("ab");
        h.ime.onText(":-)");
        h.type("cd");
        h.ime.swipeDown();
        assertEquals("ab:-)cdXYZ", h.text());
        // 7 is the length of ab, :-) and cd together (2 + 3 + 2), so the cursor ends right after
        // the inserted text, not at the end of the field.
        assertEquals(7, h.editor.getSelectionStart());
    }

    @Test
    public void longPressOpensThemedMiniKeyboardThatTypesTheAccent() {
        ImeHost h = new ImeHost(TEXT);
        EvriVanView kv = h.find(R.id.keyboard);
        h.longPress(key(kv, 'a'));
        // The popup and the mini keyboard are private fields of the keyboard view, read by
        // reflection.
        PopupWindow popup = ReflectionHelpers.getField(kv, "mPopupKeyboard");
        LiveMiniKeyboardView mini = ReflectionHelpers.getField(kv, "mMiniKeyboard");
        assertTrue(popup.isShowing() && mini.isShown());
        assertEquals(R.drawable.special_key, shadowOf(mini.keyDrawable).getCreatedFromResId());
        List<Keyboard.Key> keys = mini.getKeyboard().getKeys();
        // A long press on a offers four accented forms in this order.
        assertEquals("àáâä", "" + keys.get(0).label + keys.get(1).label + keys.get(2).label + keys.get(3).label);
        Keyboard.Key accent = keys.get(1);
        // Touches down and up at the centre of the second key, á.
        ImeHost.touch(mini, MotionEvent.ACTION_DOWN, accent.x + accent.width / 2, accent.y + accent.height / 2);
        ImeHost.touch(mini, MotionEvent.ACTION_UP, accent.x + accent.width / 2, accent.y + accent.height / 2);
        assertEquals("á", h.text());
        // Typing from the mini keyboard also dismisses it.
        assertFalse(popup.isShowing());
    }

    @Test
    public void shiftSwapsHindiLayoutsAndCapitalizesOnAzerty() {
        // The language is an int under CurrentLang in StickerStorage's preferences file, written
        // before each ImeHost is built.
        SharedPreferences themePrefs = app.getSharedPreferences(StickerStorage.prefsName, 0);
        themePrefs.edit().putInt("CurrentLang", 1).commit();
        ImeHost hindi = new ImeHost(TEXT);
        EvriVanView kv = hindi.find(R.id.keyboard);
        assertLayout(R.xml.hin_qwerty, kv);
        hindi.key(-1);
        // On Hindi, shift swaps to the shifted layout, and a second shift swaps back.
        assertLayout(R.xml.hin_qwerty_shifted, kv);
        hindi.key(-1);
        assertLayout(R.xml.hin_qwerty, kv);
        themePrefs.edit().putInt("CurrentLang", 4).commit();
        ImeHost french = new ImeHost(TEXT);
        assertLayout(R.xml.azerty, (EvriVanView) french.find(R.id.keyboard));
        // On AZERTY, shift capitalizes the next letter, so a gives A.
        french.key(-1);
        french.type("a");
        assertEquals("A", french.text());
    }

    @Test
    public void suggestsPicksAndLearnsWords() throws Exception {
        ImeHost h = new ImeHost(TEXT);
        h.type("hel");
        // strip waits for the suggestion task, then must list the typed hel along with its
        // completions.
        assertTrue(strip(h).containsAll(Arrays.asList("hel", "help", "hello")));
        // indexOf finds hello wherever the strip ranks it; picking it also adds a space.
        tap(h, strip(h).indexOf("hello"));
        assertEquals("hello ", h.text());
        for (int i = 0; i < 3; i++) {
            // Three uses of an unknown word, apostrophe included, make it a suggestion once zor is
            // typed.
            h.type("zorbax's ");
        }
        h.type("zor");
        assertTrue(strip(h).contains("zorbax's"));
        // The typed word picked from the strip is stored; picked again, its count goes up.
        for (int i = 0; i < 2; i++) {
            // The leading space makes zq'x a new word; strip waits for the lookup before tap picks
            // entry 0.
            h.type(" zq'x");
            strip(h);
            tap(h, 0);
        }
        // A LIKE prefix finds zq'x without putting an apostrophe into the SQL string.
        assertEquals(101, DatabaseUtils.longForQuery(h.ime.dictionary.database,
                "SELECT word_repeat_count FROM Suggestion_List WHERE word_list LIKE 'zq%'", null));
    }

    @Test
    public void typedWordInStripCommitsWholeWord() throws Exception {
        ImeHost h = new ImeHost(TEXT);
        h.type("internationalization");
        // A 20-letter word is shown shortened, its first five and last four letters around six
        // dots, yet tapping it commits the whole word.
        assertEquals("inter......tion", strip(h).get(0));
        tap(h, 0);
        assertEquals("internationalization ", h.text());
        // -5 removes the space that tapping added, so s extends the same word into
        // internationalizations.
        h.key(-5);
        h.type("s");
        assertEquals("inter......ions", strip(h).get(0));
        tap(h, 0);
        assertEquals("internationalizations ", h.text());
    }

    @Test
    public void editingKeysMoveSelectCutPasteCopyAndSpeak() {
        ImeHost h = new ImeHost(TEXT);
        EvriVanView kv = h.find(R.id.keyboard);
        h.type("hello big world");
        // -50 switches to the editing layout, whose codes the steps below use.
        h.key(-50);
        assertLayout(R.xml.editing_keyboard, kv);
        int[] moves = {-455, -460, -449, -451};
        // The expected cursor after each move in the 15-character text; 0 and 15 are its two ends.
        int[] cursor = {0, 15, 9, 10};
        for (int i = 0; i < moves.length; i++) {
            h.key(moves[i]);
            assertEquals(cursor[i], h.editor.getSelectionStart());
        }
        final List<Integer> arrows = new ArrayList<>();
        // Consumes every key event so the arrows never move the cursor, and records the code of
        // each down event.
        h.editor.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return event.getAction() != KeyEvent.ACTION_DOWN || arrows.add(keyCode);
            }
        });
        for (int code : new int[] {-454, -452, -450, -456}) {
            h.key(code);
        }
        h.editor.setOnKeyListener(null);
        // -454, -452, -450 and -456 reach the editor as right, left, up and down key events.
        assertEquals(Arrays.asList(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_UP,
                KeyEvent.KEYCODE_DPAD_DOWN), arrows);
        h.key(-455);
        h.key(-447);
        h.key(-451);
        // From the start of the text, -447 then -451 leave hello and its space selected.
        assertEquals("hello ", h.ime.inputConnection.getSelectedText(0).toString());
        h.key(-458);
        // -458 cuts the selection, and the -459 below pastes it back at the cursor.
        assertEquals("big world", h.text());
        h.key(-459);
        assertEquals("hello big world", h.text());
        h.key(-453);
        // US is marked available before -448, and onInit is fired by hand so the engine reports it
        // is ready.
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        h.key(-448);
        shadowOf(h.ime.tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("hello big world", shadowOf(h.ime.tts).getLastSpokenText());
        h.key(-461);
        h.key(-459);
        // -461 then -459 append the whole text again, doubling it.
        assertEquals("hello big worldhello big world", h.text());
    }

    @Test
    public void voiceInputCommitsResultsAndHoldDeletes() throws Exception {
        firstRun();
        ImeHost h = new ImeHost(TEXT);
        h.find(R.id.btnrecord).performClick();
        assertTrue(h.ime.speechPopup.isShowing());
        LiveSpeechToText speech = h.ime.speechToText;
        speech.findViewById(R.id.toggleButton).performClick();
        Bundle results = new Bundle();
        // A fake recognizer result; the keyboard commits it with a leading space.
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList("hello world")));
        shadowOf(speech.speechRecognizer).triggerOnResults(results);
        assertEquals(" hello world", h.text());
        View back = speech.findViewById(R.id.backpressButton);
        // A down with no up: the hold keeps deleting until the finger lifts.
        back.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Waits up to 200 steps of 10 ms of real time, because the delete repeats on its own
        // thread, and idles the looper so deletes posted to the main thread run; it stops once the
        // 12-character text is down to 9.
        for (int i = 0; i < 200 && h.text().length() > 9; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        back.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // A second press ends in a cancel rather than a lift, so that path is checked too.
        back.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        back.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0));
        // Letting go, or a cancelled hold, ends the thread that repeats the delete.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof BackspaceRepeatThread) {
                thread.join(5000);
                assertFalse(thread.isAlive());
            }
        }
        // Only characters at the end were deleted, and nothing else changed.
        assertTrue(h.text().length() <= 9 && " hello world".startsWith(h.text()));
        speech.findViewById(R.id.keyboardButton).performClick();
        assertFalse(h.ime.speechPopup.isShowing());
        // The keyboard button closes the popup and shows the main keys again.
        assertTrue(h.find(R.id.raw_main).isShown() && h.find(R.id.keyboard).isShown());
    }

    @Test
    public void clickSoundVibrationAndSuggestionsFollowPrefs() throws Exception {
        String pkg = app.getPackageName();
        // Setting keys are prefixed with the package name.
        prefs.edit().putBoolean(pkg + ".ENABLE_VIBRATION", false).putBoolean(pkg + ".SHOW_SUGGESTIONS", false).commit();
        ImeHost h = new ImeHost(TEXT);
        Vibrator vibrator = app.getSystemService(Vibrator.class);
        h.type("hi ");
        assertFalse(shadowOf(vibrator).isVibrating());
        assertTrue(shadowOf(h.ime.soundPool).getResourcePlaybacks(R.raw.default_key).isEmpty());
        // With suggestions off, no lookup task is ever started.
        assertNull(h.ime.suggestionTask);
        prefs.edit().putBoolean(pkg + ".ENABLE_VIBRATION", true).putBoolean(pkg + ".SHOW_SUGGESTIONS", true)
                .putBoolean(pkg + ".ENABLE_SOUND", true).putInt("sound", R.raw.hiccup).putFloat("Key_Vol", 7.5f).commit();
        // Restarts input after the preferences change.
        restart(h, TEXT, 0);
        h.type("hel");
        // Three letters give a 6 ms vibration, three hiccup plays at left volume 0.5, and
        // suggestions again.
        assertEquals(6, shadowOf(vibrator).getMilliseconds());
        List<ShadowSoundPool.Playback> plays = shadowOf(h.ime.soundPool).getResourcePlaybacks(R.raw.hiccup);
        assertEquals(3, plays.size());
        assertEquals(0.5f, plays.get(0).leftVolume, 0.001f);
        assertTrue(strip(h).contains("help"));
    }

    @Test
    public void toolbarAndMenuOpenScreensPanelsAndEditingKeys() {
        firstRun();
        ImeHost h = new ImeHost(TEXT);
        View menu = h.find(R.id.customMenulay);
        // Parallel arrays: the button at i opens the screen at i.
        int[] buttons = {R.id.btnTheme, R.id.btnsound, R.id.btnLanguage, R.id.btnSetting, R.id.btnfont};
        Class<?>[] screens = {LiveThemeActivity.class, LiveChangeSoundActivity.class, LiveLanguageActivity.class,
                LiveSettingsActivity.class, LiveChangeFontActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            h.find(R.id.menuIcon).performClick();
            assertEquals(View.VISIBLE, menu.getVisibility());
            h.find(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
            assertEquals(View.GONE, menu.getVisibility());
            // Opening a screen hides the input view; showWindow brings it back for the next
            // button.
            assertFalse(h.ime.isInputViewShown());
            h.ime.showWindow(true);
        }
        // Key code 1030 opens settings with the action finish_on_back_press.
        h.key(1030);
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(LiveSettingsActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals("finish_on_back_press", settings.getAction());
        h.find(R.id.btnedit).performClick();
        assertLayout(R.xml.editing_keyboard, (EvriVanView) h.find(R.id.keyboard));
        // The emoticon button swaps the keys for the emoticon panel and shows abc, which leads
        // back to the keys.
        h.find(R.id.ibemoti).performClick();
        assertTrue(h.find(R.id.emotiLayout).isShown() && h.find(R.id.abcIcon).isShown());
        h.find(R.id.abcIcon).performClick();
        assertTrue(h.find(R.id.keyboard).isShown() && h.find(R.id.menuIcon).isShown());
    }

    @Test
    public void updateKeysBroadcastAppliesLanguageAndFont() throws Exception {
        ImeHost h = new ImeHost(TEXT);
        EvriVanView kv = h.find(R.id.keyboard);
        // The font app is installed first, so the font preferences name a package that has the
        // font.
        installFontApp("com.example.fonts", "fonts/Fancy.ttf");
        prefs.edit().putString(FontPrefKeys.fontPackageKey, "com.example.fonts").putString(FontPrefKeys.fontKey, "Fancy")
                .putString(FontPrefKeys.fontPathKey, "fonts/Fancy.ttf").commit();
        app.getSharedPreferences(StickerStorage.prefsName, 0).edit().putInt("CurrentLang", 3).commit();
        // The font is checked on the key text paint right after the broadcast, and the language
        // only after a restart.
        app.sendBroadcast(new Intent(StickerStorage.updateKeysAction));
        ShadowLooper.idleMainLooper();
        assertEquals("fonts/Fancy.ttf", shadowOf(kv.textPaint.getTypeface()).getFontDescription().getFamilyName());
        restart(h, TEXT, 0);
        assertLayout(R.xml.russian_qwerty, kv);
    }

    /** The app's first run, which the keyboard's panels and menu need: the bundled stickers and GIFs installed. */
    private void firstRun() {
        StickerStorage.initDirectories(app, Environment.getExternalStorageState(), app.getSharedPreferences(StickerStorage.prefsName, 0));
        new StickerAssetCopyTask(app).copyAllAssets();
    }

    /** The host's part: an installed app whose apk holds a font in its assets. */
    private void installFontApp(String packageName, String fontPath) throws Exception {
        File apk = File.createTempFile("fonts", ".apk");
        // The zip stands in for the apk, holding a copy of the app's DEFAULT.TTF asset at assets/
        // plus fontPath.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk));
             InputStream font = app.getAssets().open("DEFAULT.TTF")) {
            zip.putNextEntry(new ZipEntry("assets/" + fontPath));
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read returns no more bytes.
            for (int n; (n = font.read(buffer)) > 0; ) {
                zip.write(buffer, 0, n);
            }
        }
        AssetManager assets = new AssetManager();
        // The zip becomes the asset source of the package's resources.
        assets.addAssetPath(apk.getPath());
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
        // Registers those resources under the package name in the shadow package manager.
        ShadowPackageManager.resources.put(packageName, new Resources(assets, null, null));
    }

    /** The host's part when the editor restarts input: a new EditorInfo and InputConnection. */
    private static void restart(ImeHost h, int inputType, int imeOptions) {
        h.editor.setInputType(inputType);
        h.editor.setImeOptions(imeOptions);
        EditorInfo info = new EditorInfo();
        ((InputMethod) h.ime.onCreateInputMethodInterface()).restartInput(h.editor.onCreateInputConnection(info), info);
        ShadowLooper.idleMainLooper();
    }

    /** Waits for the suggestion lookup, then reads the strip. */
    private static List<String> strip(ImeHost h) throws InterruptedException {
        // Polls up to 500 times at 10 ms, five seconds in all, idling the looper so the task's
        // results reach the strip; a word must have been typed with suggestions on, or
        // suggestionTask is null.
        for (int i = 0; i < 500 && h.ime.suggestionTask.getStatus() != AsyncTask.Status.FINISHED; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        List<String> words = new ArrayList<>();
        for (int i = 0; i < h.ime.scrollLinear.getChildCount(); i++) {
            // Each child of scrollLinear is a TextView holding one strip entry, in display order.
            words.add(((TextView) h.ime.scrollLinear.getChildAt(i)).getText().toString());
        }
        return words;
    }

    private static void tap(ImeHost h, int index) {
        h.ime.scrollLinear.getChildAt(index).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static Keyboard.Key key(EvriVanView kv, int code) {
        for (Keyboard.Key k : kv.getKeyboard().getKeys()) {
            // Compares the primary code only, and returns the first match or null.
            if (k.codes[0] == code) {
                return k;
            }
        }
        return null;
    }

    private void assertLayout(int xml, EvriVanView kv) {
        // The same layout means the same primary codes in the same order.
        assertEquals(codes(new Keyboard(app, xml)), codes(kv.getKeyboard()));
    }

    private static List<Integer> codes(Keyboard keyboard) {
        List<Integer> codes = new ArrayList<>();
        for (Keyboard.Key k : keyboard.getKeys()) {
            codes.add(k.codes[0]);
        }
        return codes;
    }
}
