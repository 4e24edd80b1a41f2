/*
 * A RichPathView that draws a book's download icon and animates its named paths as the download
 * state changes. Each instance copies a template parsed once from R.xml.ic_download and then looks
 * up its paths by name. Callers drive it through setDownState, setProgress and
 * playCompleteAnimation. Progress only ever lengthens the progress path's trim end, and it is
 * ignored while either animator's z() returns true. Animators and the timer stop on state resets,
 * on deletion, and on ON_DESTROY when the context is a LifecycleOwner. The view consumes no
 * touches.
 */
package org.elvanor.arch.view

import android.animation.ValueAnimator
import com.blankj.utilcode.util.PreferencesDelegate
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.e
import com.richpath.RichPath
import com.richpath.RichPathView
import app.events.f_2
import animation.a_2
import java.io.IOException
import org.elvanor.arch.R
import pathanim.PathAnimatorGroup as RecentPlayDao
import org.xmlpull.v1.XmlPullParserException

class BookStateView @JvmOverloads constructor(context: Context,
                                              attrs: AttributeSet? = null,
                                              defStyleAttr: Int = 0)
    : RichPathView(context, attrs, defStyleAttr), LifecycleObserver {

    /**
     * Stopped with r() before a complete animation, on reset and on delete, by showLoading(false),
     * and on destroy.
     */
    private var idleAnimator: RecentPlayDao? = null
    /**
     * Keeps the running complete animation so that later state changes and onDestroy can stop it.
     */
    private var stateAnimator: RecentPlayDao? = null
    @JvmField
    var timer: CountDownTimer? = null

    private val arrowLeftPath: RichPath?
    private val arrowRightPath: RichPath?
    private val stemPath: RichPath?
    private val completePath: RichPath?
    private val progressPath: RichPath?
    private val backgroundPath: RichPath?
    var state: Int =
            0

    /**
     * Read from the book_details_exported preferences with a default of true. It matters only in
     * the background-colour branch.
     */
    private val isBookCaseStyle by PreferencesDelegate("isBookShelf", true, "book_details_exported")

    init {
        // copy the shared template so each view animates its own paths
        val vectorDrawable = cc.b_2(0)
        vectorDrawable.k = ArrayList<RichPath>()
        val template = downloadIconTemplate
        vectorDrawable.a = template.a
        vectorDrawable.b = template.b
        vectorDrawable.c = template.c
        vectorDrawable.d = template.d
        vectorDrawable.e = template.e
        vectorDrawable.f = template.f
        vectorDrawable.g = template.g
        vectorDrawable.h = template.h
        vectorDrawable.i = template.i
        vectorDrawable.j = template.j
        vectorDrawable.k.clear()
        for (path in template.k as ArrayList<RichPath>) {
            vectorDrawable.k.add(RichPath(path))
        }
        setVectorDrawable(vectorDrawable)
        // A name missing from the template gives null. progressPath is dereferenced with !! in
        // playCompleteAnimation, setProgress and the downloading state, so the template must
        // contain "progress".
        arrowLeftPath = j("arrow_left")
        arrowRightPath = j("arrow_right")
        stemPath = j("stem")
        completePath = j("complete")
        progressPath = j("progress")
        backgroundPath = j("background")
        // With any other context, the lifecycle never calls onDestroy.
        if (context is LifecycleOwner) {
            context.lifecycle.addObserver(this)
        }
    }

    fun playCompleteAnimation() {
        val progress = progressPath
        idleAnimator?.r()
        val animator = RecentPlayDao(5)
        val trimAnimation = a_2(animator, arrayOf(progress))
        (animator.c as ArrayList<a_2>).add(trimAnimation)
        // Above 0.9 the ring is set to full at once. Otherwise it animates from its current trim
        // end to 1 over 500 ms, for example from 0.4 to 1.
        if (progress!!.trimPathEnd > 0.9) {
            progress.trimPathEnd = 1f
        } else {
            trimAnimation.a("trimPathEnd", progress.trimPathEnd, 1f)
            trimAnimation.d = 500L
            for (valueAnimator in trimAnimation.c as ArrayList<ValueAnimator>) {
                valueAnimator.duration = 500L
            }
        }
        timer?.cancel()

        stateAnimator?.r()
        // Chained after the trim, the progress stroke fades from alpha 1 to 0. Then the complete
        // path draws from 0 to 1 after a 50 ms delay, and every update invalidates the view.
        val alphaAnimation = trimAnimation.b(progress)
        alphaAnimation.a("strokeAlpha", 1f, 0f)
        val completeAnimation = alphaAnimation.b(completePath)
        completeAnimation.e = 50L
        for (valueAnimator in completeAnimation.c as ArrayList<ValueAnimator>) {
            valueAnimator.startDelay = 50L
        }
        completeAnimation.a("trimPathEnd", 0f, 1f)
        val completeAnimator = completeAnimation.a
        completeAnimator.i = { invalidate() }
        completeAnimator.Q()
        // Stored so that setDownState and onDestroy can stop it with r().
        stateAnimator = completeAnimator
    }

    // The names the older download manager (BookDownloadManager) and the book case rows use.
    var currentState: Int
        get() = state
        set(value) { state = value }
    /**
     * Setting this replaces idleAnimator, which the stop calls then act on.
     */
    var loadingAnimator: RecentPlayDao?
        get() = idleAnimator
        set(value) { idleAnimator = value }
    val arrowLeft get() = arrowLeftPath
    val arrowRight get() = arrowRightPath
    val arrowStem get() = stemPath
    val progressRing get() = progressPath

    fun showDownloaded() = playCompleteAnimation()

    /** false when a recycled row is bound: the previous book's loading animation stops. */
    fun showLoading(loading: Boolean) {
        if (!loading) idleAnimator?.r()
    }

    /**
     * The deleted state leaves the colour as it is. Translucent black 0x99000000 is used unless
     * recentlyHanged is false, e.H() holds and the bookcase style is off; only that case gives the
     * faint white 0x1AFFFFFF.
     */
    fun updateBackgroundColor(recentlyHanged: Boolean) {
        if (state != STATE_DELETED) {
            if (recentlyHanged) {
                backgroundPath?.fillColor = 0x99000000.toInt()
            } else {
                backgroundPath?.fillColor = if (e.H()) {
                    if (isBookCaseStyle) 0x99000000.toInt() else 0x1AFFFFFF
                } else {
                    0x99000000.toInt()
                }
            }
        }
    }

    /** The same colour update, in the form the home book rows call it. */
    fun setBackgroundColor(isThreadOpen: Boolean) = updateBackgroundColor(isThreadOpen)

    /**
     * This check pairs with the invalidate() in the deleted branch of setDownState, which forces a
     * blank redraw.
     */
    override fun onDraw(canvas: Canvas) {
        // nothing is drawn in the deleted state
        if (state != STATE_DELETED) {
            super.onDraw(canvas)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        idleAnimator?.r()
        stateAnimator?.r()
        timer?.cancel()
    }

    /**
     * Only 0, 2 and 3 trigger work; any other value is just stored.
     */
    fun setDownState(downState: Int) {
        state = downState
        when (state) {
            // Stops the timer and both animators, restores the trim on five paths, and makes the
            // ring opaque again after the complete animation's fade.
            STATE_UNDOWNLOAD -> {
                timer?.cancel()
                idleAnimator?.r()
                stateAnimator?.r()
                arrayOf(arrowLeftPath, arrowRightPath, stemPath, progressPath, completePath).forEach {
                    it?.restoreTrim()
                }
                progressPath?.strokeAlpha = 1f
            }
            STATE_DOWNLOADING -> {
                arrayOf(arrowLeftPath, arrowRightPath, stemPath).forEach {
                    // A trimPathStart of 1 trims each arrow and stem stroke away entirely. The
                    // assignment is skipped when it is already 1.
                    it?.trimPathStart?.takeIf { it == 1f } ?: run { it?.trimPathStart = 1f }
                }
                // When neither animator's z() is true, a ring below 0.2 is raised to 0.2 so a
                // started download shows an arc. For example, 0.05 becomes 0.2 and 0.5 stays.
                if (idleAnimator?.z() != true && stateAnimator?.z() != true
                        && progressPath!!.trimPathEnd < 0.2f) {
                    progressPath.trimPathEnd = 0.2f
                }
            }
            STATE_DELETED -> {
                timer?.cancel()
                idleAnimator?.r()
                stateAnimator?.r()
                invalidate()
            }
            else -> {
            }
        }
    }

    fun setProgress(value: Int) {
        if (idleAnimator?.z() == true || stateAnimator?.z() == true) {
            return
        }
        // The value is a percentage, so 45 gives 0.45. A lower value than the current trim end,
        // such as 30 after 45, is ignored, so the ring never shrinks here.
        val progress = value / 100f
        if (progress > progressPath!!.trimPathEnd) {
            progressPath.trimPathEnd = progress
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false without calling super means this view never handles a touch, so events
        // go on to its parent.
        return false
    }

    companion object {
        private const val STATE_UNDOWNLOAD = 0
        private const val STATE_DOWNLOADING = 2
        private const val STATE_DELETED = 3

        /**
         * Parsed once, when the companion is first used. An IOException or XmlPullParserException
         * prints its stack trace, and the template stays as built, which is what init then copies.
         */
        private val downloadIconTemplate = cc.b_2().apply {
            val vectorDrawable = Utils.getApp().resources.getXml(R.xml.ic_download)
            try {
                f_2.P(this, vectorDrawable, Utils.getApp())
            } catch (e: IOException) {
                e.printStackTrace()
            } catch (e: XmlPullParserException) {
                e.printStackTrace()
            }
        }
    }
}
