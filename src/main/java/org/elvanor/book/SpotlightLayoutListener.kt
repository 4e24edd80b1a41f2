/*
 * On each global layout pass, finds the center of the bookcase menu button in window coordinates.
 * If a spotlight target exists, it moves the target there; on the first pass it builds the guide
 * instead. Building makes a circular Target with an inflated overlay placed under the circle and
 * stores it as fragment.mediator. That target is wrapped in a SpotlightController stored as
 * fragment.presenter, and a SpotlightView is added to the activity's decor view and faded in. A
 * non-null mediator is what stops the guide from being built twice.
 */
package org.elvanor.book

import android.animation.ObjectAnimator
import android.app.Activity
import android.graphics.PointF
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import callback.DismissCallback
import com.google.android.material.appbar.AppBarLayout
import com.takusemba.spotlight.SpotlightView
import guide.SpotlightAnimationListener
import guide.SpotlightController
import java.lang.ref.WeakReference
import java.security.InvalidParameterException
import java.util.ArrayList
import java.util.Arrays
import org.elvanor.arch.R
import shape.CircleShape
import spotlighttarget.SpotlightBuilder
import spotlighttarget.Target

class SpotlightLayoutListener(
    private val fragment: BookCaseFragment,
    private val appBarLayout: AppBarLayout,
    private val listener: DismissCallback
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        val targetLocation = IntArray(2)
        fragment.menuButton.getLocationInWindow(targetLocation)


        // The center is the window location plus half the size; for example, a 96 px wide button
        // at x 40 gives 40 + 48 = 88.
        val buttonCenterX: Float = targetLocation[0] + fragment.menuButton.width / 2f
        val buttonCenterY: Float = targetLocation[1] + fragment.menuButton.height / 2f

        // The radius is half the width minus 8, so a 96 px button gets a 40 px circle inside its
        // edge.
        val shapeRadius = fragment.menuButton.width / 2f - 8
        fragment.mediator?.let {
            // The existing target's point is changed in place, so the highlight follows the button
            // without the overlay being rebuilt.
            it.point.set(buttonCenterX, buttonCenterY)
        } ?: let {

            // target
            val activity = fragment.activity
            val builder = SpotlightBuilder()
            // Of these defaults, only the interpolator survives; point, shape and duration are set
            // again below from the button.
            builder.point = SpotlightBuilder.DEFAULT_POINT
            builder.shape = SpotlightBuilder.DEFAULT_SHAPE
            builder.duration = 1000L
            val interpolator = SpotlightBuilder.DEFAULT_INTERPOLATOR
            builder.activity = WeakReference(activity)
            builder.layoutId = org.elvanor.book.R.layout.layout_spotlight
            builder.point = PointF(buttonCenterX, buttonCenterY)
            builder.shape = CircleShape(shapeRadius)
            builder.duration = 1000L
            // A negative center Y shifts only the anchor down by the app bar height; for example,
            // -50 with a 168 px bar gives 118, while point keeps the raw Y.
            builder.anchor = PointF(buttonCenterX, if (buttonCenterY < 0) buttonCenterY + appBarLayout.height else buttonCenterY)
            builder.radius = shapeRadius
            if (builder.layoutId == -1) {
                throw InvalidParameterException("Please set Layout Id")
            }
            // The as Activity cast throws if the fragment had no activity or the weak reference
            // has been cleared.
            val overlay = FrameLayout(builder.activity.get() as Activity)
            // Because it is inflated with a null parent, the layout attributes of the XML root are
            // not applied, and addView gives it the FrameLayout's default params.
            val overlayContent = (builder.activity.get() as Activity).layoutInflater.inflate(builder.layoutId, null)
            overlay.addView(overlayContent)
            // place the overlay content just below the highlighted circle
            builder.anchor?.let {
                // Example: anchor y 118 and radius 40 put the content at 118 + 40 + 8 = 166 px
                // down.
                overlayContent.translationY = it.y + builder.radius + 8f
            }
            val target = Target()
            target.shape = builder.shape
            target.point = builder.point
            target.overlay = overlay
            target.duration = builder.duration
            target.interpolator = interpolator
            // Once the target is stored here, later layout passes take the update branch above.
            fragment.mediator = target

            val presenterActivity = fragment.activity
            val presenter = SpotlightController()
            presenter.duration = 1000L
            presenter.interpolator = SpotlightController.DEFAULT_INTERPOLATOR
            val presenterInterpolator = presenter.interpolator
            presenter.overlayColor = -1509949440
            presenter.closeOnTouch = true
            presenter.autoStart = false
            // contextRef is held on the SpotlightController class, not on this controller, and the
            // view below is built from it.
            SpotlightController.contextRef = WeakReference(presenterActivity)
            presenter.overlayColor = R.color.spotlight_background
            // The guide has exactly one target, the mediator just stored.
            presenter.targets = ArrayList(Arrays.asList(fragment.mediator))
            presenter.autoStart = true
            presenter.duration = 1000L
            presenter.closeOnTouch = true
            // Dismissal is reported to the supplied DismissCallback through SpotlightListener.
            presenter.listener = SpotlightListener(listener, 1)
            fragment.presenter = presenter

            if (SpotlightController.contextRef.get() == null) {
                throw RuntimeException("context is null")
            }
            val decorView = (SpotlightController.contextRef.get() as Activity).window.decorView
            val context = SpotlightController.contextRef.get()
            val spotlightView = SpotlightView(context, presenter.overlayColor,
                kotlin.reflect.jvm.internal.impl.serialization.deserialization.n_2(presenter, 20))
            // Only a weak reference is kept here, so once added, the decor view is the view's
            // strong owner.
            SpotlightController.spotlightViewRef = WeakReference(spotlightView)
            (decorView as ViewGroup).addView(spotlightView)
            if (SpotlightController.getSpotlightView() != null) {
                // Fades the overlay from transparent to opaque over presenter.duration, 1000 ms,
                // using the interpolator captured earlier.
                val animator = ObjectAnimator.ofFloat(SpotlightController.getSpotlightView(), "alpha", 0f, 1f)
                animator.duration = presenter.duration
                animator.interpolator = presenterInterpolator
                animator.addListener(SpotlightAnimationListener(presenter, 0))
                animator.start()
                // autoStart was set to true above, so startTarget runs right after the fade
                // begins.
                if (presenter.autoStart) {
                    presenter.startTarget()
                }
            }
        }
    }
}
