package androidx.loader.content;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.service.MediaButtonIntentReceiver;

/**
 * Media button click handler: message 2 arrives once a click sequence is over, with the number of
 * clicks in arg1. One click toggles play/pause, two skip to the next track and three go back.
 * The wake lock is released once no click sequence is pending.
 */
public final class j_2 extends Handler {
    public j_2() {
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 2) {
            String command;
            switch (msg.arg1) {
                case 1:
                    command = "org.ElvaNor.CAG.togglepause";
                    break;
                case 2:
                    command = "org.ElvaNor.CAG.skip";
                    break;
                case 3:
                    command = "org.ElvaNor.CAG.rewind";
                    break;
                default:
                    command = null;
                    break;
            }
            if (command != null) {
                MediaButtonIntentReceiver.sendMediaAction((Context) msg.obj, command);
            }
        }
        if (!hasMessages(2) && MediaButtonIntentReceiver.wakeLock != null) {
            MediaButtonIntentReceiver.wakeLock.release();
            MediaButtonIntentReceiver.wakeLock = null;
        }
    }
}
