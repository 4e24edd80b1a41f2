/*
 * Dismisses the player swipe tips on click: it detaches and finishes five animators, clears the
 * projector tip setting, then removes the activity's player view from the window.
 */
package app.ui.listener

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import app.reader.settings.TipPageSettings
import org.elvanor.audio.AudioPlayerActivity
import org.elvanor.audio.View.AudioPlayerSwipeTips

class TipsDismissListener(
    val anim1: ValueAnimator,
    val anim2: ValueAnimator,
    val anim3: ValueAnimator,
    val anim4: ValueAnimator,
    val anim5: ValueAnimator,
    val tips: AudioPlayerSwipeTips,
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Listeners are removed before end() so that ending the animators fires no onAnimationEnd
        // callbacks that would post delayed work.
        anim1.removeAllListeners()
        anim2.removeAllListeners()
        anim3.removeAllListeners()
        anim4.removeAllListeners()
        anim5.removeAllListeners()
        anim1.end()
        anim2.end()
        anim3.end()
        anim4.end()
        anim5.end()

        // clear the stored tip flag
        TipPageSettings().projector = false

        val context = tips.context
        // The decor view is changed only when the tips view sits in an AudioPlayerActivity whose
        // playerView is not null.
        if (context is AudioPlayerActivity) {
            val audioPlayerActivity = context
            if (audioPlayerActivity.playerView != null) {
                (audioPlayerActivity.window.decorView as ViewGroup).removeView(audioPlayerActivity.playerView!!)
            }
        }
    }
}
