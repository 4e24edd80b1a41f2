package bookstate

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import org.elvanor.arch.view.BookStateView

/** Ends a book's loading animation: a view still in the loading state (1) goes on as downloading (2). */
class LoadingAnimationListener(private val view: BookStateView) : AnimatorListenerAdapter() {
    private var cancelled = false

    override fun onAnimationCancel(animation: Animator) {
        cancelled = true
    }

    override fun onAnimationEnd(animation: Animator) {
        if (!cancelled && view.currentState == 1) {
            view.setDownState(2)
        }
    }
}
