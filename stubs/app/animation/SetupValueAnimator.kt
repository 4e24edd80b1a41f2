// Stand-in for the Carbon UI library's animator (carbon.animation: a ValueAnimator that knows the
// view it runs on and lets a listener set the view's values right before it starts, used for
// Carbon's show/hide animations). Carbon is not served; only the members callers use are here.
package app.animation

import android.animation.ValueAnimator
import android.view.View

open class SetupValueAnimator : ValueAnimator() {
    /** Called with the target view when the start values are set up. */
    fun interface OnSetupValuesListener {
        fun onSetupValues(view: View)
    }

    // Values the listeners push onto the view and read back from it.
    @JvmField var alpha: Float = 1f
    @JvmField var scaleX: Float = 1f
    @JvmField var scaleY: Float = 1f
    @JvmField var translationY: Float = 0f

    var view: View? = null
        private set

    private var setupListener: OnSetupValuesListener? = null

    fun setOnSetupValuesListener(listener: OnSetupValuesListener?) {
        setupListener = listener
    }

    /** Adds an update listener that gets the target view on each frame. */
    fun addUpdateListener(listener: (View) -> Unit) {
        addUpdateListener(AnimatorUpdateListener { view?.let(listener) })
    }

    override fun setTarget(target: Any?) {
        view = target as? View
    }

    override fun setupStartValues() {
        view?.let { setupListener?.onSetupValues(it) }
    }

    override fun start() {
        if (values == null) setFloatValues(0f, 1f)
        setupStartValues()
        super.start()
    }
}
