// Stand-in for the UI library's animator source: each call gives a new animator, or none.
package anim

import android.animation.Animator

interface AnimatorProvider {
    fun getAnimator(): Animator?
}
