/*
 * Handles clicks in three ways chosen by kind. Kind 0 passes the home entry of a ChatModel payload
 * to a callback. Kind 2, which the secondary constructor builds, passes a ChatBean payload to an
 * optional callback. Kind 1 toggles a HomeChatContainer: collapsing runs two animators side by
 * side that feed HomeAnimationListener, and expanding widens the motion layout and hands the rest
 * to a delayed ChatTaskRunnable. target and payload are cast inside onClick, so their types must
 * match kind or the cast throws.
 */
package org.lorsavan.livechat

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintSet
import ui.anim.ChatContainerAnimListener
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.Utils
import com.example.newbiechen.ireader.widget.AnimatorDispatcher

/**
 * Chat点击监听器
 *
 * [kind] 0：首页聊天点击，1：展开或收起，2：LiveChat按钮点击
 */
class ChatClickListener(
    private val kind: Int,
    private val target: Any?,
    private val payload: Any?
) : View.OnClickListener {

    /**
     * A null onClickChat leaves the click doing nothing, because the kind 2 branch invokes the
     * callback with a safe call.
     */
    constructor(onClickChat: ((ChatBean) -> Unit)?, payload: ChatBean) : this(2, onClickChat, payload)

    @Suppress("UNCHECKED_CAST")
    override fun onClick(v: View) {
        when (kind) {
            0 -> (target as (ChatBean) -> Unit).invoke((payload as ChatModel).home)
            1 -> {
                val container = target as HomeChatContainer
                if (container.expanded) {
                    // 进度为0时直接标记为收起
                    if (container.findViewById<MotionLayout>(R.id.motion_layout).progress == 0f) {
                        container.expanded = false
                    } else {
                        /*
                         * 收起动画
                         */
                        val alphaDismiss = ValueAnimator.ofFloat(1f, 0f)
                        // Kind 2 copies the animated value into the motion layout progress, so the
                        // transition runs back from 1 to 0 over 150 ms with an accelerating curve.
                        alphaDismiss.addUpdateListener(
                            HomeAnimationListener(
                                container,
                                2
                            )
                        )
                        alphaDismiss.addListener(AnimatorDispatcher(null, 2))
                        alphaDismiss.addListener(ChatContainerAnimListener(container, null))
                        alphaDismiss.duration = 150
                        alphaDismiss.interpolator = AccelerateInterpolator()
                        alphaDismiss.start()

                        // Starts together with the first animator but keeps ValueAnimator's
                        // default duration and interpolator; kind 3 reaches the shift branch of
                        // HomeAnimationListener on every frame.
                        val alphaNarrow = ValueAnimator.ofFloat(1f, 0f)
                        alphaNarrow.addUpdateListener(
                            HomeAnimationListener(
                                container,
                                3
                            )
                        )
                        alphaNarrow.start()
                    }
                } else {
                    /*
                     * 平板时限制Live Chat按钮的最大宽度为320dp
                     */
                    when {
                        // A smallest width of 600dp or more counts as a tablet; the ConstraintSet
                        // passed as payload is edited in place so the button wraps its content,
                        // sits at the end and stops at 320dp.
                        Utils.getApp().resources.configuration.smallestScreenWidthDp >= 600 -> {
                            val constraintSet = payload as ConstraintSet
                            constraintSet.getConstraint(R.id.lcb_live_chat).layout.mWidth = ViewGroup.LayoutParams.WRAP_CONTENT
                            constraintSet.getConstraint(R.id.lcb_live_chat).layout.horizontalBias = 1f
                            constraintSet.getConstraint(R.id.lcb_live_chat).layout.constrainedWidth = true
                            constraintSet.getConstraint(R.id.lcb_live_chat).layout.widthMax = SizeUtils.dp2px(320f)
                        }
                    }
                    container.findViewById<MotionLayout>(R.id.motion_layout)?.layoutParams?.width =
                        ViewGroup.LayoutParams.MATCH_PARENT
                    container.findViewById<MotionLayout>(R.id.motion_layout).requestLayout()
                    // The 50 ms delay gives the layout pass requested above time to run before
                    // ChatTaskRunnable kind 1 starts.
                    container.postDelayed(ChatTaskRunnable(container, 1), 50L)
                }
            }
            else -> {
                val bean = payload as ChatBean
                (target as ((ChatBean) -> Unit)?)?.invoke(bean)
            }
        }
    }
}
