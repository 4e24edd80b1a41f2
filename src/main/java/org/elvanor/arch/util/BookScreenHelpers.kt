package org.elvanor.arch.util

import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ActivityUtils

// Helpers of the book screens: cover loading, sliding a fragment in, and whether the app bar
// drives the empty-view animation.

/** Loads a book cover from the local [file] when it is there, else from [url]. */
fun ImageView.load(file: Any?, url: Any?, onStart: (() -> Unit)?, onResult: ((Boolean) -> Unit)?) =
    AppUtils.loadCover(this, file, url, onStart, onResult)

/** Shows [fragment] over the screen, sliding in along the x axis; [addStack] lets back close it. */
fun replaceXAxis(fragment: Fragment, addStack: Boolean) {
    (ActivityUtils.getTopActivity() as FragmentActivity?)?.supportFragmentManager?.beginTransaction()?.apply {
        setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right,
            android.R.anim.slide_in_left, android.R.anim.slide_out_right)
        add(android.R.id.content, fragment, fragment::class.java.name)
        if (addStack) addToBackStack(fragment::class.java.name)
        commitAllowingStateLoss()
    }
}

/** Whether the collapsing app bar animates the empty views (only with animations on). */
fun isAppBarLayoutEnabled(): Boolean = AppUtils.isAnimationEnabled()

/** The signed-in user's id, as the bookmark list keys its rows. */
val userKey: String get() = AppUtils.getCurrentUserId()

/** The book ids of the "cn" libraries, left out of the lists in that mode. */
val filterList: List<String> get() = AppUtils.getSavedFilterIds()
