/*
 * Handles a GalleryActivity handler message by fading three views from alpha 1 to 0 over 400 ms,
 * but only while the activity's autoPlaying flag is set. The flag is then cleared, so later
 * messages do nothing until it is set again.
 */
package org.elvanor.more

import android.animation.ValueAnimator
import android.os.Handler
import android.os.Message
import com.facebook.appevents.cloudbridge.d_2

class GalleryHideCallback(private val activity: GalleryActivity) : Handler.Callback {

    override fun handleMessage(message: Message): Boolean {
        if (activity.autoPlaying) {
            // Pending messages with what 1 are dropped first, so no queued duplicate fires after
            // this one.
            activity.handler.removeMessages(1)
            if (d_2.B(activity) != null && d_2.z(activity) != null && d_2.y(activity) != null) {
                val animator = ValueAnimator.ofFloat(1f, 0f).setDuration(400)
                animator.addUpdateListener(FadeUpdateListener(
                    activity, FadeUpdateListener.TYPE_UPDATE_FADE_OUT))
                animator.addListener(GalleryAnimatorListener(
                    activity, 0))
                animator.start()
            }
            activity.autoPlaying = false
        }
        // Returning false lets the Handler also run its own handleMessage for this message.
        return false
    }
}
