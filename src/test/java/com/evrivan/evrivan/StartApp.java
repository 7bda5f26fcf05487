/*
 * Runs the whole app end to end under Robolectric as a single test, printing each screen's visible
 * texts and writing a PNG of it. start follows a fixed path: launch, intro slides until the enable
 * guide starts, enabling the keyboard, then themes and every drawer screen. After that it shows
 * the keyboard's input view in an ImeHost, through its panels, a long press and an editing key.
 * Each step opens whatever activity the previous screen started, through next and controller, so a
 * screen that starts nothing breaks the chain. The store server runs throughout and is stopped in
 * finally.
 */
package com.evrivan.evrivan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.inputmethodservice.Keyboard;
import android.provider.Settings;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import storeserver.StoreServer;

/**
 * The README's start command (mvn test -Dtest=StartApp). Robolectric is the app's host here, and this does the host's
 * part and no more: it launches the app as the launcher would and follows each screen it opens, plays the user's taps,
 * runs the store-server stand-in, and shows the input method for a text field. It prints what each screen shows and
 * saves a PNG of each under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * One PNG per name; a repeated name overwrites the earlier file.
     */
    final File screens = new File("target/screens");

    @Test
    public void start() throws Exception {
        screens.mkdirs();
        // The device's stock keyboard is the default input method until the user picks this one.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
                "com.android.inputmethod.latin/.LatinIME");
        // The launcher intent resolves to the app's entry activity, the splash screen.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = open("splash", launcher);

        // The server reads the data folder and is given the package name and the tokenid saved in
        // StickerStorage's preferences.
        StoreServer server = new StoreServer(new File("stubs/store-data"), app.getPackageName(),
                app.getSharedPreferences(StickerStorage.prefsName, Context.MODE_PRIVATE).getString("tokenid", ""));
        server.start();
        // Points the app's server configuration at this running instance; the finally below stops
        // it whatever fails.
        StoreServer.pointServerConfigAt(server);
        try {
            // The user grants the intro's permissions and goes through its slides.
            shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS", "android.permission.RECORD_AUDIO");
            Activity intro = open("intro", next(splash));
            ActivityController<? extends Activity> guide = null;
            // Clicks Next, or Finish where Next is absent, until some slide starts an activity; at
            // most nine rounds.
            for (int slide = 1; guide == null && slide < 10; slide++) {
                click(intro, "Next", "Finish");
                settle();
                save("intro-" + slide, intro.getWindow().getDecorView(), null, null);
                Intent started = shadowOf(intro).getNextStartedActivity();
                if (started != null) {
                    guide = controller("enable-guide", started);
                }
            }
            // The enable icon's intent is only printed by its action, not built as a screen.
            guide.get().findViewById(R.id.ivenable).performClick();
            System.out.println("enable opens: " + next(guide.get()).getAction());

            // The user enables this keyboard and makes it the default; back in the guide, it opens the themes.
            enableKeyboard();
            // Pausing and resuming lets the guide see the keyboard now enabled and default, and it
            // then starts the themes screen.
            guide.pause().resume();
            Activity themes = open("themes", next(guide.get()));
            themes.findViewById(R.id.ivmoretheme).performClick();
            open("more-themes", next(themes));

            themes.findViewById(R.id.menu).performClick();
            // The drawer slides in as time passes and the window draws.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            save("drawer", themes.getWindow().getDecorView(), null, null);
            ShadowLooper.idleMainLooper();
            show("drawer", themes);
            ListView drawer = themes.findViewById(R.id.drawer);
            // Drawer rows by position; empty names are skipped, and getHeaderViewsCount is added
            // because getChildAt counts header views too.
            String[] rows = {"", "sounds", "fonts", "languages", "settings", "", "", "privacy"};
            // The font screen starts and binds LiveKeyFontService; the host creates it and hands over its binder.
            ServiceController<LiveKeyFontService> fontService = Robolectric.buildService(LiveKeyFontService.class);
            // Set before the loop so the font screen's bind finds this binder.
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, LiveKeyFontService.class),
                    fontService.get().onBind(null));
            for (int i = 0; i < rows.length; i++) {
                if (!rows[i].isEmpty()) {
                    drawer.getChildAt(i + drawer.getHeaderViewsCount()).performClick();
                    Activity screen = open(rows[i], next(themes));
                    // Only the font screen uses the service, so it is created once that screen is
                    // up, then settled and shown again with the scanned list.
                    if (screen instanceof LiveChangeFontActivity) {
                        fontService.create();
                        settle();
                        show("fonts-scanned", screen);
                    }
                }
            }

            // The host shows the input method for a text field.
            ImeHost host = new ImeHost(InputType.TYPE_CLASS_TEXT);
            host.editor.setHint("Type here");
            keyboard("keyboard", host);
            // Typing "hel" gives the suggestion strip something to show in the next capture.
            host.type("hel");
            keyboard("keyboard-suggestions", host);
            // Each key code opens the panel named at the same index, the tab with the given label
            // is clicked, and abcIcon returns to the letters before the next panel.
            int[] panels = {-10, -11, -12, -13, -14};
            String[] names = {"emoji", "emoji-art", "emoticons", "stickers", "gifs"};
            String[] tabs = {"", "", "", "CherrySprey", "Kitty"};
            for (int i = 0; i < panels.length; i++) {
                host.key(panels[i]);
                click(host.inputView, tabs[i]);
                keyboard("keyboard-" + names[i], host);
                host.find(R.id.abcIcon).performClick();
            }
            // A long press on "a" opens the mini keyboard of its accented forms in a popup window over the keys.
            EvriVanView keys = host.find(R.id.keyboard);
            // Index 10 in the key list is taken as the "a" key.
            host.longPress(keys.getKeyboard().getKeys().get(10));
            // Read from the private mMiniKeyboard field; its root view is the popup window's
            // content, whose layout params give where save draws it.
            LiveMiniKeyboardView mini = ReflectionHelpers.getField(keys, "mMiniKeyboard");
            StringBuilder labels = new StringBuilder();
            for (Keyboard.Key key : mini.getKeyboard().getKeys()) {
                labels.append(" [").append(key.label).append(']');
            }
            System.out.println("== keyboard-long-press (LiveMiniKeyboardView):" + labels);
            save("keyboard-long-press", host.activity.getWindow().getDecorView(), host.inputView, mini.getRootView());
            // Closing the popup keeps it out of the captures that follow.
            ReflectionHelpers.callInstanceMethod(keys, "dismissPopupKeyboard");
            host.key(-50);
            keyboard("keyboard-editing", host);
        } finally {
            server.stop();
        }
    }

    Activity open(String name, Intent intent) throws Exception {
        return controller(name, intent).get();
    }

    ActivityController<? extends Activity> controller(String name, Intent intent) throws Exception {
        // The started component's class is loaded by name, so any activity the app starts can be
        // built without naming it here.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        settle();
        show(name, controller.get());
        return controller;
    }

    Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    void enableKeyboard() {
        // The short flattened form, package/.Class, is the form the default-input-method setting
        // holds.
        String id = new ComponentName(app, LiveSoftKeyboard.class).flattenToShortString();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, id);
        InputMethodInfo info = new InputMethodInfo(app.getPackageName(), LiveSoftKeyboard.class.getName(), "Evrivan", null);
        InputMethodManager imm = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Both the enabled list and the installed list are set to this single keyboard.
        shadowOf(imm).setEnabledInputMethodInfoList(Collections.singletonList(info));
        shadowOf(imm).setInputMethodInfoList(Collections.singletonList(info));
    }

    /** Lets background tasks, image loads and posted work finish. */
    void settle() throws InterruptedException {
        // Twenty rounds of idling with 50 ms sleeps, about one second, give work on other threads
        // time to post back; the final idle runs what arrived during the last sleep.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
    }

    void click(Activity activity, String... texts) {
        // Tries the texts in order and stops at the first one that finds a view whose click
        // handler ran, so "Next" wins over "Finish" when both are present.
        for (String text : texts) {
            if (click(activity.getWindow().getDecorView(), text)) {
                return;
            }
        }
    }

    boolean click(View root, String text) {
        View view = withText(root, text);
        // performClick returns true only when a click listener was called.
        return view != null && view.performClick();
    }

    View withText(View view, String text) {
        // Depth-first: a view is tested before its children, and the first match in child order is
        // returned.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    void show(String name, Activity activity) throws Exception {
        print(name + " (" + activity.getClass().getSimpleName() + ")", activity.getWindow().getDecorView());
        save(name, activity.getWindow().getDecorView(), null, null);
    }

    /** The text field's screen with the keyboard's input view at its bottom, as the input method's window shows it. */
    void keyboard(String name, ImeHost host) throws Exception {
        settle();
        print(name + " (text field: " + host.text() + ")", host.inputView);
        save(name, host.activity.getWindow().getDecorView(), host.inputView, null);
    }

    void print(String name, View root) {
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("== " + name + ":" + texts);
    }

    void collect(View view, StringBuilder texts) {
        // Views that are not VISIBLE are skipped along with all their children, so hidden panels
        // add no text.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Newlines become spaces so each view's text stays inside its brackets on one output
            // line.
            texts.append(" [").append(((TextView) view).getText().toString().replace('\n', ' ')).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Draws root, then bottom at the screen's bottom, then a popup window's view where it is shown over bottom. */
    void save(String name, View root, View bottom, View popup) throws Exception {
        int width = app.getResources().getDisplayMetrics().widthPixels;
        int height = app.getResources().getDisplayMetrics().heightPixels;
        // Lays out at the full display size before drawing; w360dp at xhdpi's factor of 2 gives
        // 720 px across.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (bottom != null) {
            bottom.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
            bottom.layout(0, 0, width, bottom.getMeasuredHeight());
            canvas.translate(0, height - bottom.getMeasuredHeight());
            bottom.draw(canvas);
        }
        if (popup != null) {
            // The popup's window position is applied on top of the shift made for bottom, and a
            // negative x is clamped to 0.
            WindowManager.LayoutParams at = (WindowManager.LayoutParams) popup.getLayoutParams();
            // The window manager keeps the window on the screen.
            canvas.translate(Math.max(0, at.x), at.y);
            popup.draw(canvas);
        }
        FileOutputStream out = new FileOutputStream(new File(screens, name + ".png"));
        // PNG is lossless, so the quality argument of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }
}
