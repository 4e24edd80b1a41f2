/*
 * Keeps one shared countdown that runs on the main thread. startTimer cancels any tick still
 * queued from an earlier start. It then either queues the tick task with the full duration in
 * remainingMillis, or for a non-positive duration reports zero time left to the attached activity.
 * setTimer and start only forward to startTimer. The activity must be set through setActivity
 * before a cancelled timer can report to it.
 */
package org.elvanor.audio.SongHelper;

import android.os.Handler;
import android.os.Looper;

import org.elvanor.arch.base.BaseActivity;
import org.elvanor.audio.R;

import timer.SleepTimerCallback;

public final class SleepTimer {
    /**
     * Created on the first getInstance call and returned by every later call.
     */
    public static SleepTimer instance;
    public BaseActivity activity;
    public int buttonId = R.id.btn_close_timing;
    public Handler handler;
    /**
     * Set to the full duration in milliseconds when a countdown starts and to 0 when one is
     * cancelled.
     */
    public long remainingMillis;
    public final SleepTimerTask tickTask;
    /** The settings screen that shows the time left while it is open. */
    public Object listener;

    public SleepTimer() {
        if (this.handler == null) {
            this.handler = new Handler(Looper.getMainLooper());
        }
        this.tickTask = new SleepTimerTask(this);
    }

    public static SleepTimer getInstance() {
        if (instance == null) {
            instance = new SleepTimer();
        }
        return instance;
    }

    public final void setActivity(BaseActivity activity) {
        this.activity = activity;
    }

    /** The timing choice that is on now. */
    public final int getSelectedId() {
        return buttonId;
    }

    public final void setTimer(int minutes, int buttonId) {
        startTimer(minutes, buttonId);
    }

    public final void start(int minutes, int buttonId) {
        startTimer(minutes, buttonId);
    }

    public final void startTimer(int minutes, int buttonId) {
        this.buttonId = buttonId;
        // The 1000L operand makes only the last multiplication long. For example, 30 minutes gives
        // 30 * 60 * 1000 = 1,800,000 ms.
        long totalMillis = minutes * 60 * 1000L;
        this.remainingMillis = 0L;
        Handler removeCallbacks = this.handler;
        SleepTimerTask runnable = this.tickTask;
        if (removeCallbacks != null) {
            // Removing the queued task first means a restart replaces the running countdown
            // instead of adding a second one.
            removeCallbacks.removeCallbacks(runnable);
        }
        // Zero or negative minutes cancel the timer rather than start it.
        if (totalMillis > 0) {
            this.remainingMillis = totalMillis;
            Handler post = this.handler;
            if (post != null) {
                post.post(runnable);
                return;
            }
            return;
        }
        this.remainingMillis = 0L;
        BaseActivity activity = this.activity;
        // The activity must implement SleepTimerCallback, or this cast throws ClassCastException.
        if (activity != null) {
            ((SleepTimerCallback) activity).updateRemainingTime(0L);
        }
    }
}
