/*
 * Broadcast receiver that turns media-button key events into action strings for MusicService.
 * Play/pause and headset-hook presses are counted: each press replaces a pending handler message 2
 * whose arg1 holds the click count, and that message is delayed 400 ms unless three clicks have
 * been reached. Other media keys start the service at once. clickCount, lastClickTime and the wake
 * lock are static and shared by all instances. When an event is handled, onReceive aborts an
 * ordered broadcast so later receivers do not see it.
 */
package com.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Message;
import android.os.PowerManager;
import android.view.KeyEvent;

import androidx.loader.content.j_2;

import com.blankj.utilcode.util.AppUtils;

import logging.Logger;

public class MediaButtonIntentReceiver extends BroadcastReceiver {
    public static final j_2 mediaHandler = new j_2();

    public static PowerManager.WakeLock wakeLock;

    public static int clickCount = 0;
    public static long lastClickTime = 0;

    public MediaButtonIntentReceiver() {
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (handleMediaButton(context, intent)) {
            if (isOrderedBroadcast()) {
                abortBroadcast();
            }
        }
    }

    public static boolean handleMediaButton(Context context, Intent intent) {
        if (Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
            KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            if (event == null) return false;
            int keycode = event.getKeyCode();
            int action = event.getAction();
            // An event time of 0 falls back to the current time in milliseconds.
            long eventTime = event.getEventTime() != 0 ? event.getEventTime() : System.currentTimeMillis();
            String command = null;
            // Keys not listed here leave command null, and the method then returns false.
            switch (keycode) {
                case KeyEvent.KEYCODE_HEADSETHOOK:
                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                    command = "org.ElvaNor.CAG.togglepause";
                    break;
                case KeyEvent.KEYCODE_MEDIA_PLAY:
                    command = "org.ElvaNor.CAG.play";
                    break;
                case KeyEvent.KEYCODE_MEDIA_PAUSE:
                    command = "org.ElvaNor.CAG.pause";
                    break;
                case KeyEvent.KEYCODE_MEDIA_STOP:
                    command = "org.ElvaNor.CAG.stop";
                    break;
                case KeyEvent.KEYCODE_MEDIA_NEXT:
                    command = "org.ElvaNor.CAG.skip";
                    break;
                case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                    command = "org.ElvaNor.CAG.rewind";
                    break;
            }
            if (command != null) {
                if (action == KeyEvent.ACTION_DOWN) {
                    if (event.getRepeatCount() == 0) {
                        // Only consider the first event in a sequence, not the repeat events,
                        // so that we don't trigger in cases like the user holding a button down.
                        if (keycode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE || keycode == KeyEvent.KEYCODE_HEADSETHOOK) {
                            // A gap of 400 ms or more starts a new sequence. For example, presses
                            // at 1000, 1200 and 1500 count 1, 2 and 3.
                            if (eventTime - lastClickTime >= 400) {
                                clickCount = 0;
                            }

                            clickCount += 1;

                            // Only the latest press's message survives. For example, two presses
                            // 200 ms apart deliver just the second message, with arg1 2, 400 ms
                            // after that press.
                            mediaHandler.removeMessages(2);
                            // The message takes clickCount before the reset below, so a third
                            // click still delivers 3.
                            Message msg = mediaHandler.obtainMessage(2, clickCount, 0, context);
                            // The third click sends at once, and the reset then makes the next
                            // press count as 1.
                            long delay = clickCount < 3 ? 400 : 0;

                            if (clickCount >= 3) {
                                clickCount = 0;
                            }

                            lastClickTime = eventTime;

                            if (wakeLock == null) {
                                PowerManager pm = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);

                                wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Phonograph headset button");
                                // Without reference counting, a single release frees the lock
                                // however many times acquire was called.
                                wakeLock.setReferenceCounted(false);
                            }

                            // Make sure we don't indefinitely hold the wake lock under any circumstances
                            wakeLock.acquire(10000);

                            mediaHandler.sendMessageDelayed(msg, delay);
                        } else {
                            sendMediaAction(context, command);
                        }
                        // Only the first down event of a recognized key returns true. Up events
                        // and repeats return false, so they are not aborted.
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static void sendMediaAction(Context context, String command) {
        // The intent names MusicService explicitly and carries the command as its action.
        Intent serviceIntent = new Intent(context, MusicService.class);
        serviceIntent.setAction(command);
        try {
            // On Q and above, the service is started only while AppUtils.isAppForeground() is true.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || AppUtils.isAppForeground()) {
                // When the condition is false, the command is dropped without any log.
                context.startService(serviceIntent);
            }
        } catch (IllegalStateException e) {
            // When startService throws IllegalStateException, four log lines with Build.MODEL,
            // Build.VERSION.RELEASE and the app version name are written, followed by a recorded
            // Throwable. The press is then lost.
            Logger.getInstance().log("\u4f4d\u7f6e\uff1aMediaButtonIntentReceiver");
            Logger.getInstance().log("\u673a\u578b\uff1a" + Build.MODEL);
            Logger.getInstance().log("\u7cfb\u7edf\uff1a" + Build.VERSION.RELEASE);
            Logger.getInstance().log("app\u7248\u672c\uff1a" + AppUtils.getAppVersionName());
            Logger.getInstance().recordException(new Throwable("startForegroundService"));
        }
    }
}
