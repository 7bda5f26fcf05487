/*
 * Timer task that posts the given Runnable to the Handler on every tick, so the Runnable runs on
 * the Handler's thread instead of the Timer's.
 */
package live.slider;

import android.os.Handler;

import java.util.TimerTask;

class AutoScrollTask extends TimerTask {

    final LiveSliderActivity activity;
    private final Handler handler;
    private final Runnable task;

    AutoScrollTask(LiveSliderActivity activity,Handler handler, Runnable task) {
        this.activity = activity;
        this.handler = handler;
        this.task = task;
    }

    @Override
    public void run() {
        handler.post(task);
    }
}
