/*
 * Animates a text view between a collapsed line limit and an expanded one by tweening
 * layoutParams.height. collapse and expand each measure the view at an exact width and unspecified
 * height, first at the current maxLines and then at the target maxLines. They then run a
 * ValueAnimator between the two heights. The shared animating flag makes a second call return
 * early until onAnimationEnd clears it. changeListener reports the new state after either
 * animation, animEndListener fires only after collapse, and starExpandAnimListener fires only
 * before expand.
 */
package carbon.custom

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView

open class ExpandTextView : AppCompatTextView {

    /**
     * Invoked when a collapse animation ends, after changeListener.
     */
    var animEndListener: (() -> Unit)? = null
    /**
     * Receives true when expand finishes and false when collapse finishes.
     */
    var changeListener: ((Boolean) -> Unit)? = null
    /**
     * Invoked at the start of expand, before any measuring.
     */
    var starExpandAnimListener: (() -> Unit)? = null

    /** The text shows more than its collapsed lines. */
    val isExpanded: Boolean get() = maxLines != limitLines

    /**
     * The property already generates a setStarExpandAnimListener(Function0) setter, so this
     * function needs a different JVM name to avoid a signature clash.
     */
    @JvmName("onStarExpandAnim")
    fun setStarExpandAnimListener(listener: () -> Unit) {
        starExpandAnimListener = listener
    }

    /**
     * Renamed on the JVM for the same setter-clash reason as onStarExpandAnim.
     */
    @JvmName("onAnimEnd")
    fun setAnimEndListener(listener: () -> Unit) {
        animEndListener = listener
    }
    /**
     * Holds the last text passed to setText, as given.
     */
    var oriText: CharSequence? = null
    private var isCollapsed = false
    /**
     * Set when an animation starts and cleared in onAnimationEnd; while it is true, collapse and
     * expand do nothing.
     */
    var animating = false
    /**
     * Lower bound, in milliseconds, on both animation durations.
     */
    private val minDuration = 200.toLong()
    /**
     * maxLines applied when expanding; Integer.MAX_VALUE means no line limit.
     */
    var maxLimitLines: Int
    /**
     * The collapsed line count; maxLines equal to it is the collapsed state tested by isExpanded,
     * collapse and expand.
     */
    var limitLines: Int
    internal var animator: ValueAnimator? = null
    private val savedAutoLinkMask: Int

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle) : super(context, attrs, defStyleAttr) {
        maxLimitLines = Integer.MAX_VALUE
        // By this point the super constructor has applied the XML attributes, so this captures the
        // inflated maxLines as the collapsed limit.
        limitLines = super.getMaxLines()
        savedAutoLinkMask = autoLinkMask
        // Turns auto-linking off on the view, keeping the earlier mask in savedAutoLinkMask.
        setAutoLinkMask(0)
    }

    private val statusBarHeight: Int
        get() {
            val resource = context.resources
            // Looks up the platform's status_bar_height dimension by name.
            val resourceId = resource.getIdentifier("status_bar_height", "dimen", "android")
            return resource.getDimensionPixelSize(resourceId)
        }

    /**
     * Returns false when the view is already collapsed or animating. Otherwise it returns whether
     * the view's top in the window lies above the status bar height, so a caller can scroll the
     * view back into sight.
     */
    fun collapse(): Boolean {
        var scroll = false
        if (maxLines == limitLines || animating) {
            return false
        }
        val loc = IntArray(2)
        // The start height is the current, expanded height, read before maxLines drops.
        val start = measuredHeight
        animating = true
        maxLines = limitLines
        val widthSpec = MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY)
        val heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        // Remeasuring at the same width with the collapsed maxLines makes measuredHeight the end
        // height of the animation.
        measure(widthSpec, heightSpec)
        val end = measuredHeight
        var lastHeight = start
        val animator = ValueAnimator.ofInt(start, end)
        animator.addUpdateListener { valueAnimator ->
            val value = valueAnimator.animatedValue as Int
            // Each frame pins layoutParams.height to the interpolated value, so the last frame
            // leaves the view at the collapsed height.
            layoutParams.height = value
            lastHeight = value
            requestLayout()
        }
        animator.addListener(object : android.animation.Animator.AnimatorListener {

            override fun onAnimationStart(animator: android.animation.Animator) {

            }

            override fun onAnimationEnd(animator: android.animation.Animator) {
                animating = false
                changeListener?.invoke(false)
                animEndListener?.invoke()
            }

            override fun onAnimationCancel(animator: android.animation.Animator) {

            }

            override fun onAnimationRepeat(animator: android.animation.Animator) {

            }
        })
        animator.interpolator = animator.interpolator
        // The duration is 1 ms per 8 px of change, clamped to 200–600 ms. For example, a 2400 px
        // drop gives 300 ms, while a 400 px drop gives 50 ms, which is raised to 200 ms.
        var duration = (start - end) / 8.toLong()
        duration = Math.min(Math.max(minDuration, duration), 600.toLong())
        animator.duration = duration
        animator.start()
        this.animator = animator
        // loc[1] is the view's top in window coordinates, read just after the animation starts.
        getLocationInWindow(loc)
        if (loc[1] < statusBarHeight) {
            scroll = true
        }
        return scroll
    }

    fun expand() {

        // Only a collapsed, idle view can expand.
        if (maxLines != limitLines || animating) {
            return
        }

        starExpandAnimListener?.invoke()

        val widthSpec = MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY)
        val heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        // This first measure, still at limitLines, gives the start height.
        measure(widthSpec, heightSpec)
        var start = measuredHeight
        val values = IntArray(2)

        values[0] = start
        animating = true
        // The limit is raised before the second measure so that end is the height of the full
        // text.
        maxLines = maxLimitLines
        val widthSpec1 = MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY)
        val heightSpec1 = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        measure(widthSpec1, heightSpec1)
        val end = measuredHeight
        values[1] = end
        val animator = ValueAnimator.ofInt(*values)
        animator.addUpdateListener { valueAnimator ->
            val value = valueAnimator.animatedValue as Int
            layoutParams.height = value
            requestLayout()
        }
        animator.addListener(object : android.animation.Animator.AnimatorListener {
            override fun onAnimationStart(animator: android.animation.Animator) {

            }

            override fun onAnimationEnd(animator: android.animation.Animator) {
                animating = false
                changeListener?.invoke(true)
            }

            override fun onAnimationCancel(animator: android.animation.Animator) {

            }

            override fun onAnimationRepeat(animator: android.animation.Animator) {

            }
        })
        animator.interpolator = animator.interpolator
        // Uses the same 8 px per millisecond rule and 200–600 ms clamp as collapse.
        var duration = (end - start) / 8.toLong()
        duration = Math.min(Math.max(minDuration, duration), 600.toLong())
        animator.duration = duration
        animator.start()
        this.animator = animator
    }

    fun setExpand(expand: Boolean) {
        isCollapsed = expand
    }

    /**
     * Every scroll request is ignored, so the text content always stays at offset zero.
     */
    override fun scrollTo(x: Int, y: Int) {}

    /**
     * Records the text before TextView processes it.
     */
    override fun setText(text: CharSequence?, type: TextView.BufferType) {
        oriText = text
        super.setText(text, type)
    }
}
