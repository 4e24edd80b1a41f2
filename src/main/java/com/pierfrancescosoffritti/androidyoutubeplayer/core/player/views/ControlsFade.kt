package com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views

import android.animation.Animator
import android.view.View

/** [ControlsVisibilityTask] under the short name g_2 keeps its delayed hide by (kind 0). */
class b_2(owner: g_2, kind: Int) : Runnable by ControlsVisibilityTask(owner, kind)

/**
 * g_2's expand or collapse of the controls: an expand starts from zero height and shows the view
 * 100 ms in; a collapse hides it (GONE) at the end. g_2.f is set while the animation runs.
 */
class f_2(private val show: Boolean, private val owner: g_2) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        if (show) {
            owner.a.layoutParams.height = 0
            owner.a.requestLayout()
            owner.a.postDelayed(ControlsVisibilityTask(owner, 1), 100L)
        }
        owner.f = true
    }

    override fun onAnimationEnd(animation: Animator) {
        if (!show) owner.a.visibility = View.GONE
        owner.f = false
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}

/**
 * A tap on the player shows the controls when auto-hide (g_2.c) is on; during playback (g_2.b) the
 * hide is scheduled again 4 s later.
 */
class ControlsTapListener(private val owner: g_2) : View.OnClickListener {
    override fun onClick(view: View) {
        if (!owner.c) return
        owner.a.animate().alpha(1f)
        owner.g(true)
        owner.e.removeCallbacks(owner.d)
        if (owner.b) owner.e.postDelayed(owner.d, 4000)
    }
}
