/*
 * Shows an animated swipe hint. It inflates its layout into itself, starts five value animators
 * driving the left arrow, the hand and the right arrow, and hands those animators to the dismiss
 * listener on the next button so they are handled together.
 */
package org.elvanor.audio.View

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import carbon.widget.FrameLayout
import org.elvanor.arch.util.AppUtils
import org.elvanor.audio.R
import app.ui.listener.AnimatorPropertyListener
import app.ui.listener.MenuClickListener
import app.ui.listener.TipsAnimatorListener
import app.ui.listener.TipsDismissListener

/**
 * 播放器动画提示(自定义View)
 */
@Suppress("DEPRECATION")
class AudioPlayerSwipeTips @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                           defStyleAttr: Int = DEFAULT_STYLE) :
        ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {
        const val DEFAULT_STYLE = 0
    }

    init {
        // Clears any existing children first; inflate then attaches the layout directly to this
        // view.
        removeAllViews()
        LayoutInflater.from(context).inflate(R.layout.tips_audio_player_swipe, this, true)
        // In right-to-left layouts both arrows are turned half a turn so they point the mirrored
        // way.
        if (AppUtils.isRtl()) {
            findViewById<ImageView>(R.id.iv_left).rotation = 180F
            findViewById<ImageView>(R.id.iv_right).rotation = 180F
        }
        // Each arrow gets two animators, started together with different mode arguments, and the
        // hand gets one. Four keyframes split each run into thirds, so 0, 30, 30, 0 rises, holds,
        // then returns.
        val tipsLeftAnimator1 = createBackwardSwipeAnimator(findViewById(R.id.iv_left),
                0F, 30F, 30F, 0F)
        val tipsLeftAnimator2 = createForwardSwipeAnimator(findViewById(R.id.iv_left),
                1F, 0F, 0F, 1F)
        val tipsMidAnimator2 = createBackwardSwipeAnimator(findViewById(R.id.iv_hand),
                -30F, 30F, 30F, -30F)
        val tipsRightAnimator1 = createBackwardSwipeAnimator(findViewById(R.id.iv_right),
                -30F, 0F, 0F, -30F)
        val tipsRightAnimator2 = createForwardSwipeAnimator(findViewById(R.id.iv_right),
                0F, 1F, 1F, 0F)
        tipsLeftAnimator1.start()
        tipsLeftAnimator2.start()
        tipsMidAnimator2.start()
        tipsRightAnimator1.start()
        tipsRightAnimator2.start()
        findViewById<FrameLayout>(R.id.fl_next).setOnClickListener(TipsDismissListener(tipsLeftAnimator1, tipsLeftAnimator2,
                tipsMidAnimator2, tipsRightAnimator1, tipsRightAnimator2, this@AudioPlayerSwipeTips))
        // A click anywhere else on the hint goes to MenuClickListener(0); only fl_next receives
        // the animator set.
        setOnClickListener(MenuClickListener(0))
    }

    /**
     * Both factories wait 600 ms and then run for 800 ms with deceleration. They differ only in
     * the mode number passed to both listeners: 0 here and 1 in the backward factory.
     */
    fun createForwardSwipeAnimator(view: ImageView, vararg value: Float): ValueAnimator {
        val animator = ValueAnimator.ofFloat(*value)
        animator.startDelay = 600
        animator.duration = 800
        animator.interpolator = DecelerateInterpolator()
        animator.addUpdateListener(AnimatorPropertyListener(view, 0))
        animator.addListener(TipsAnimatorListener(this, animator, 0))
        return animator
    }

    fun createBackwardSwipeAnimator(view: ImageView, vararg value: Float): ValueAnimator {
        val animator = ValueAnimator.ofFloat(*value)
        animator.startDelay = 600
        animator.duration = 800
        animator.interpolator = DecelerateInterpolator()
        animator.addUpdateListener(AnimatorPropertyListener(view, 1))
        animator.addListener(TipsAnimatorListener(this, animator, 1))
        return animator
    }

}
