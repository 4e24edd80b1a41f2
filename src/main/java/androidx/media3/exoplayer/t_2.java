package androidx.media3.exoplayer;

import androidx.media3.common.VideoSize;
import androidx.media3.exoplayer.video.VideoRendererEventListener;

import app.dao.TaggedDispatcher;

import com.facebook.appevents.AccessTokenAppIdPair;
import com.facebook.appevents.AppEvent;
import com.facebook.appevents.AppEventQueue;

/**
 * Posted tasks selected by kind: 5 tells the dispatcher's video listener the new video size, and
 * 14 queues an app event for its access token and app id.
 */
public final class t_2 implements Runnable {
    private final int kind;
    private final Object target;
    private final Object arg;

    public t_2(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public void run() {
        switch (kind) {
            case 5:
                ((VideoRendererEventListener) ((TaggedDispatcher) target).getSecond()).onVideoSizeChanged((VideoSize) arg);
                break;
            case 14:
                AppEventQueue.add((AccessTokenAppIdPair) target, (AppEvent) arg);
                break;
            default:
                break;
        }
    }
}
