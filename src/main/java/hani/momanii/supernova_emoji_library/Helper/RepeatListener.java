/*
 * Turns a held press into repeated clicks. ACTION_DOWN clicks at once and posts this Runnable on a
 * main-thread handler. run clicks again and reposts itself. ACTION_UP or ACTION_CANCEL removes the
 * pending post, which ends the chain. onTouch and run share the held view through heldView.
 */
package hani.momanii.supernova_emoji_library.Helper;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that clicks once on press, then again every repeatMs after initialMs for as long
 * as the view is held.
 */
public class RepeatListener implements View.OnTouchListener, Runnable {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int initialMs;
    private final int repeatMs;
    private final View.OnClickListener clickListener;
    /**
     * Set on every press, so run clicks the view that is being held; if one listener serves
     * several views, it follows the last one pressed.
     */
    private View heldView;

    public RepeatListener(int initialMs, int repeatMs, View.OnClickListener clickListener) {
        this.initialMs = initialMs;
        this.repeatMs = repeatMs;
        this.clickListener = clickListener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                heldView = v;
                // Clears any chain left from an earlier press, so two downs never run two repeat
                // chains at once.
                handler.removeCallbacks(this);
                handler.postDelayed(this, initialMs);
                v.setPressed(true);
                clickListener.onClick(v);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handler.removeCallbacks(this);
                v.setPressed(false);
                return true;
        }
        // Moves and any other actions are not consumed, and they leave the repeat running.
        return false;
    }

    /**
     * One repeated click while the view is still held.
     */
    @Override
    public void run() {
        // Reposted before the click, so the chain goes on at repeatMs steps until onTouch removes
        // it; with initialMs 400 and repeatMs 100, clicks come at 0, 400, 500 and 600 ms.
        handler.postDelayed(this, repeatMs);
        clickListener.onClick(heldView);
    }
}
