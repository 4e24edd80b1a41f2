package video;

import android.content.Context;
import android.os.Handler;
import android.view.Surface;

import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector;
import androidx.media3.exoplayer.video.VideoRendererEventListener;

/**
 * media3's MediaCodecVideoRenderer with the internals the app's merged frame listener reads under machine-made names
 * (private in the served one): c1 the output surface, R0 the event dispatcher, f1 whether the first frame was
 * rendered, T0 adds dropped input and decoder buffers to the counters.
 */
public class MediaCodecVideoRenderer extends androidx.media3.exoplayer.video.MediaCodecVideoRenderer {
    public Surface c1;
    public final EventDispatcher R0;
    public boolean f1;

    public MediaCodecVideoRenderer(Context context, MediaCodecSelector selector, long allowedJoiningTimeMs, Handler handler, VideoRendererEventListener listener, int maxDroppedFramesToNotify) {
        super(context, selector, allowedJoiningTimeMs, handler, listener, maxDroppedFramesToNotify);
        this.R0 = new EventDispatcher(handler, listener);
    }

    @Override
    public void handleMessage(int messageType, Object message) throws ExoPlaybackException {
        // A new output surface counts as not yet having rendered its first frame.
        if (messageType == MSG_SET_VIDEO_OUTPUT) {
            c1 = message instanceof Surface ? (Surface) message : null;
            f1 = false;
        }
        super.handleMessage(messageType, message);
    }

    public void T0(int droppedInputBufferCount, int droppedDecoderBufferCount) {
        updateDroppedBufferCounters(droppedInputBufferCount, droppedDecoderBufferCount);
    }
}
