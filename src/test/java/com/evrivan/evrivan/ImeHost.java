/*
 * Each ImeHost holds an activity with one focused EditText, a created LiveSoftKeyboard bound to
 * it, and the keyboard's input view laid out 1080 px wide. Tests drive the keyboard through key,
 * type, longPress and touch, and read results through text and find. Every helper ends by idling
 * the main looper, so work the keyboard posts has run before a test asserts. The static helpers
 * layout, touch and finishImageLoads work on any view or on the shared image loader.
 */
package com.evrivan.evrivan;

import android.app.Activity;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethod;
import android.widget.EditText;

import com.koushikdutta.ion.LoadFuture;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowViewRootImpl;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Does the host's part for the input method in tests, as Android does: creates LiveSoftKeyboard, starts input on a
 * real EditText's InputConnection (its window focused, so key events the keyboard sends reach it) and shows the
 * keyboard's window with its input view (the window token is the system's to give).
 */
public class ImeHost {
    public final Activity activity;
    public final EditText editor;
    public final LiveSoftKeyboard ime;
    public View inputView;

    public ImeHost(int inputType) {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        editor = new EditText(activity);
        editor.setInputType(inputType);
        activity.setContentView(editor);
        // Focus is requested before the window focus change, so the editor is the focused view
        // when its window gains focus.
        editor.requestFocus();
        ((ShadowViewRootImpl) Shadow.extract(editor.getViewRootImpl())).callWindowFocusChanged(true);
        ime = Robolectric.buildService(LiveSoftKeyboard.class).create().get();
        EditorInfo info = new EditorInfo();
        ReflectionHelpers.callInstanceMethod(ime.getWindow(), "setToken", ClassParameter.from(IBinder.class, new Binder()));
        ((InputMethod) ime.onCreateInputMethodInterface()).startInput(editor.onCreateInputConnection(info), info);
        // The input view is created before showWindow, so the window is shown with this view in
        // it.
        inputView = ime.onCreateInputView();
        ime.showWindow(true);
        layout(inputView);
    }

    public static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // Runs whatever the measure and layout passes posted to the main looper.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Ends the image loads a test started: waits for the image loader's thread to decode them, then lets the main
     * looper show them and play their fade-ins to the end, until no more come, so that none runs on into the next test.
     */
    public static void finishImageLoads() throws Exception {
        // The loader's executor is read by reflection from a static field; the loop below waits on
        // it.
        ExecutorService loader = ReflectionHelpers.getStaticField(LoadFuture.class, "loader");
        ShadowLooper main = Shadow.extract(Looper.getMainLooper());
        boolean shown;
        do {
            // get blocks until this no-op has run on the loader's executor.
            loader.submit(new Runnable() {
                @Override
                public void run() {
                }
            }).get();
            // Pending main-thread work means a load delivered something in this pass, so another
            // pass follows; the loop ends on the first pass that finds the looper idle.
            shown = !main.isIdle();
            // Two seconds of looper time, so fade-in animations run to their end.
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        } while (shown);
    }

    /** Holds a finger on this key of the keyboard view past the long-press time, then lifts it. */
    public void longPress(Keyboard.Key key) {
        EvriVanView keys = find(R.id.keyboard);
        // Aims at the key's centre; a key at x 100 and 80 wide is touched at x 140.
        touch(keys, MotionEvent.ACTION_DOWN, key.x + key.width / 2, key.y + key.height / 2);
        // One second of looper time passes with the finger down, so any delayed long-press message
        // the view posted fires before the lift.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        touch(keys, MotionEvent.ACTION_UP, key.x + key.width / 2, key.y + key.height / 2);
    }

    /** A touch on the view at (x, y), as the window hands it on; then the main looper runs. */
    public static void touch(View view, int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same instant, and the meta state is 0.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /** Presses a key as the keyboard view does: onPress, onKey, onRelease; the editor then reports its selection. */
    public void key(int code) {
        // The selection before the key, passed below as the old selection.
        int start = editor.getSelectionStart();
        int end = editor.getSelectionEnd();
        ime.onPress(code);
        ime.onKey(code, new int[] {code});
        ime.onRelease(code);
        // Posted work runs before the new selection is read.
        ShadowLooper.idleMainLooper();
        // Passes the old and new selection and the composing span; BaseInputConnection gives -1
        // for both ends when there is none.
        ime.onUpdateSelection(start, end, editor.getSelectionStart(), editor.getSelectionEnd(),
                BaseInputConnection.getComposingSpanStart(editor.getText()), BaseInputConnection.getComposingSpanEnd(editor.getText()));
    }

    public void type(String text) {
        for (char c : text.toCharArray()) {
            // Each char is used as its own key code, so 'h' is code 104.
            key(c);
        }
    }

    public String text() {
        return editor.getText().toString();
    }

    public <T extends View> T find(int id) {
        // Searches the input view only; the view type is inferred at the call site, and a wrong
        // type fails there with ClassCastException.
        return inputView.findViewById(id);
    }
}
