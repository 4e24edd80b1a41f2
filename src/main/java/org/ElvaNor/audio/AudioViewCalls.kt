package org.elvanor.audio

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import org.elvanor.arch.api.entity.Album
import org.elvanor.arch.util.AppUtils
import org.elvanor.audio.fragment.AudioWholeSearchFragment

// View helpers of the audio screens.

/** Hides the view: gone when [gone], else invisible (it keeps its space). */
fun View.hide(gone: Boolean) {
    visibility = if (gone) View.GONE else View.INVISIBLE
}

/** Shows the view enabled, or disabled and faded to [alpha]. */
fun View.setEnabledAlpha(enabled: Boolean, alpha: Float = 0.4f) {
    isEnabled = enabled
    this.alpha = if (enabled) 1f else alpha
}

fun setViewHeight(height: Int, view: View?) {
    view?.layoutParams?.let {
        it.height = height
        view.layoutParams = it
    }
}

fun setTopMargin(margin: Int, view: View?) {
    (view?.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
        it.topMargin = margin
        view.layoutParams = it
    }
}

/** The device itself is a tablet (wide layouts on phones don't count). */
fun isTabletDevice(): Boolean = AppUtils.isTablet()

/** Screens of the audio tab that other screens open. */
object AudioActivity {
    /** The audio search over [activity], as the audio home opens it; Back closes it. */
    @JvmStatic
    fun startAudioSearch(activity: FragmentActivity, album: Album?) {
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, AudioWholeSearchFragment(), null)
            .addToBackStack(AudioWholeSearchFragment::class.java.name)
            .commit()
    }
}
