// Stand-in for AndroidX Transition's private TranslationAnimationCreator.TransitionPositionListener:
// keeps a translated view's position across a cancelled, paused or resumed slide and restores its
// resting translation when the transition ends.
package app.transition

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import androidx.transition.Transition

class TranslationListener(
    private val movingView: View,
    private val viewInHierarchy: View,
    startX: Int,
    startY: Int,
    private val terminalX: Float,
    private val terminalY: Float,
) : AnimatorListenerAdapter(), Transition.TransitionListener {
    private val startX = startX - Math.round(movingView.translationX)
    private val startY = startY - Math.round(movingView.translationY)
    private var transitionPosition = viewInHierarchy.getTag(androidx.transition.R.id.transition_position) as IntArray?
    private var pausedX = 0f
    private var pausedY = 0f

    init {
        if (transitionPosition != null) {
            viewInHierarchy.setTag(androidx.transition.R.id.transition_position, null)
        }
    }

    override fun onAnimationCancel(animation: Animator) {
        val position = transitionPosition ?: IntArray(2).also { transitionPosition = it }
        position[0] = Math.round(startX + movingView.translationX)
        position[1] = Math.round(startY + movingView.translationY)
        viewInHierarchy.setTag(androidx.transition.R.id.transition_position, position)
    }

    override fun onAnimationPause(animation: Animator) {
        pausedX = movingView.translationX
        pausedY = movingView.translationY
        movingView.translationX = terminalX
        movingView.translationY = terminalY
    }

    override fun onAnimationResume(animation: Animator) {
        movingView.translationX = pausedX
        movingView.translationY = pausedY
    }

    override fun onTransitionStart(transition: Transition) {}

    override fun onTransitionEnd(transition: Transition) {
        movingView.translationX = terminalX
        movingView.translationY = terminalY
        transition.removeListener(this)
    }

    override fun onTransitionCancel(transition: Transition) {}

    override fun onTransitionPause(transition: Transition) {}

    override fun onTransitionResume(transition: Transition) {}
}
