package androidx.media3.exoplayer

import androidx.media3.common.VideoSize
import androidx.media3.exoplayer.video.VideoRendererEventListener
import app.dao.TaggedDispatcher
import com.facebook.appevents.AccessTokenAppIdPair
import com.facebook.appevents.AppEvent
import com.facebook.appevents.AppEventQueue

/**
 * Posted tasks selected by kind: 5 tells the dispatcher's video listener the new video size, and
 * 14 queues an app event for its access token and app id.
 */
class t_2(private val kind: Int, private val target: Any?, private val arg: Any?) : Runnable {
    override fun run() {
        when (kind) {
            5 -> ((target as TaggedDispatcher).second as VideoRendererEventListener).onVideoSizeChanged(arg as VideoSize)
            14 -> AppEventQueue.add(target as AccessTokenAppIdPair, arg as AppEvent)
        }
    }
}
