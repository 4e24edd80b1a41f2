/*
 * Maps each animation frame onto a HomeChatContainer according to kind: kinds 0 and 2 both copy
 * the Float animated value into the motion layout progress, kind 1 calls narrow, and any other
 * kind calls shift.
 */
package org.lorsavan.livechat

import android.animation.ValueAnimator
import androidx.constraintlayout.motion.widget.MotionLayout

class HomeAnimationListener(private val container: HomeChatContainer, private val kind: Int) : ValueAnimator.AnimatorUpdateListener {
	override fun onAnimationUpdate(animation: ValueAnimator) {
		when (kind) {
			0 -> {
				val progress = animation.animatedValue as Float
				container.findViewById<MotionLayout>(R.id.motion_layout).progress = progress
			}
			1 -> HomeChatContainer.narrow(container, animation)
			2 -> {
				val progress = animation.animatedValue as Float
				container.findViewById<MotionLayout>(R.id.motion_layout).progress = progress
			}
			else -> HomeChatContainer.shift(container, animation)
		}
	}
}
