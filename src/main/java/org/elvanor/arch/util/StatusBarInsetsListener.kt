package org.elvanor.arch.util

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/** The same listener under the name the video player gives it (kind 2: the side list's status placeholder). */
typealias InsetsListener = StatusBarInsetsListener

/**
 * Hands the status bar's height to the block each time the window insets reach the view
 * (kind 1: the reader pages' status bar placeholder). The insets pass on unchanged.
 */
class StatusBarInsetsListener(
    private val kind: Int,
    private val block: (Int) -> Unit
) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        block(insets.getInsets(WindowInsetsCompat.Type.statusBars()).top)
        return insets
    }
}
