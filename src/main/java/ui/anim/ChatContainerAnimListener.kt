/*
 * Serves as a single Animator listener whose behaviour is fixed by the secondary constructor used,
 * which sets mode and stores the two objects as target and source, cast back in each callback. In
 * mode 0, start zeroes the drawable's rotation count and each repeat closes the ring's cycle and
 * prepares the next. In mode 1, only the end does anything: it collapses the container, runs the
 * optional callback and resizes the motion layout. Cancel does nothing in either mode.
 */
package ui.anim

import android.animation.Animator
import android.view.ViewGroup
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.blankj.utilcode.util.Utils
import org.lorsavan.livechat.HomeChatContainer
import org.lorsavan.livechat.R

/**
 * Mode 0 drives a spinner ring; mode 1 resets the chat container once its animation ends.
 */
class ChatContainerAnimListener private constructor(
    val mode: Int,
    val target: Any?,
    val source: Any?
) : Animator.AnimatorListener {

    /**
     * The optional onEnd lambda is stored as source and invoked when the animation ends.
     */
    constructor(container: HomeChatContainer, onEnd: (() -> Unit)?) : this(1, container, onEnd)

    constructor(drawable: SpinnerDrawable, ring: SpinnerRing) : this(0, ring, drawable)

    override fun onAnimationRepeat(animator: Animator) {
        when (mode) {
            0 -> {
                val drawable = source as SpinnerDrawable
                val ring = target as SpinnerRing
                // Each repeat first applies the transformation at full progress, then records the
                // resulting trims and rotation as the start values of the next cycle.
                drawable.applyTransformation(1.0f, ring, true)
                ring.startingStartTrim = ring.startTrim
                ring.startingEndTrim = ring.endTrim
                ring.startingRotation = ring.rotation
                // The colour index wraps, so with three colours index 2 moves to 0.
                ring.setColorIndex((ring.colorIndex + 1) % ring.colors.size)
                // While finishing is set, the animator is restarted with a 1332 ms duration and
                // the arrow is hidden; otherwise the repeat counts one more rotation.
                if (drawable.finishing) {
                    drawable.finishing = false
                    animator.cancel()
                    animator.setDuration(1332L)
                    animator.start()
                    if (ring.showArrow) {
                        ring.showArrow = false
                    }
                } else {
                    // Counts repeats since the last start, which resets this to zero.
                    drawable.rotationCount += 1.0f
                }
            }
            else -> {
            }
        }
    }

    override fun onAnimationEnd(animator: Animator) {
        when (mode) {
            0 -> {
            }
            else -> {
                val container = target as HomeChatContainer
                // The expanded flag is cleared before the callback runs, so the callback already
                // sees the collapsed state.
                container.isExpanded = false
                (source as (() -> Unit)?)?.invoke()

                val constraints: ConstraintSet = container.findViewById<MotionLayout>(R.id.motion_layout)!!.getConstraintSet(R.id.end)
                if (Utils.getApp().resources.configuration.smallestScreenWidthDp >= 600) {//Smallest width of 600dp or more: tablets and larger screens
                    // Only the constraint set registered as R.id.end is changed, and smaller
                    // screens leave it as it is.
                    constraints.getConstraint(R.id.lcb_live_chat).layout.mWidth = ConstraintSet.PARENT_ID
                    constraints.getConstraint(R.id.lcb_live_chat).layout.horizontalBias = 0.5f
                    constraints.getConstraint(R.id.lcb_live_chat).layout.constrainedWidth = false
                    constraints.getConstraint(R.id.lcb_live_chat).layout.widthMax = -1
                }
                // The motion layout itself is set to WRAP_CONTENT and re-laid out on every screen
                // size.
                container.findViewById<MotionLayout?>(R.id.motion_layout)?.layoutParams?.width = ViewGroup.LayoutParams.WRAP_CONTENT
                container.findViewById<MotionLayout?>(R.id.motion_layout)?.requestLayout()
            }
        }
    }

    private fun resetState(animation: Animator) {
    }

    override fun onAnimationCancel(animator: Animator) {

    }

    override fun onAnimationStart(animator: Animator) {
        when (mode) {
            0 -> (source as SpinnerDrawable).rotationCount = 0.0f
            else -> {
            }
        }
    }

    private fun clearListener(animation: Animator) {
    }

}
