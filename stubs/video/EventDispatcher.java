package video;

import android.os.Handler;

import androidx.media3.exoplayer.video.VideoRendererEventListener;

/** media3's VideoRendererEventListener.EventDispatcher with the handler and listener the app's merged frame listener reads (private in the served one); without a handler events are dropped. */
public final class EventDispatcher {
    public final Handler handler;
    public final VideoRendererEventListener listener;

    public EventDispatcher(Handler handler, VideoRendererEventListener listener) {
        this.handler = listener != null ? handler : null;
        this.listener = listener;
    }
}
