package org.elvanor.book.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.listener.ActionClickListener
import org.elvanor.plan.findSecondHandImage

/**
 * The first-read tips over the reader: the hand swipes as a page turn, fading out and in, each
 * move restarting 600 ms after it ends. A tap ends the tips for good.
 */
class BookTipsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    override fun onFinishInflate() {
        super.onFinishInflate()
        val hand = findSecondHandImage()
        val distance = 80 * resources.displayMetrics.density
        val swipe = ValueAnimator.ofFloat(0f, -distance).setDuration(800)
        swipe.addUpdateListener { hand.translationX = it.animatedValue as Float }
        val fadeOut = ValueAnimator.ofFloat(1f, 0f).setDuration(800)
        fadeOut.addUpdateListener { hand.alpha = it.animatedValue as Float }
        val fadeIn = ValueAnimator.ofFloat(0f, 1f).setDuration(300)
        fadeIn.addUpdateListener { hand.alpha = it.animatedValue as Float }
        swipe.addListener(BookTipsAnimatorListener(this, swipe, 0))
        fadeOut.addListener(BookTipsAnimatorListener(this, fadeOut, 1))
        fadeIn.addListener(BookTipsAnimatorListener(this, fadeIn, 1))
        setOnClickListener(ActionClickListener(swipe, fadeOut, fadeIn, this, 3))
        fadeIn.startDelay = 800
        swipe.start()
        fadeOut.start()
        fadeIn.start()
    }
}
