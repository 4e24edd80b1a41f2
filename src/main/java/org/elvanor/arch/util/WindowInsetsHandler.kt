package org.elvanor.arch.util

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/**
 * Status bar insets for a full-screen page: kind 1 keeps the view below the status bar (its top
 * padding follows the inset); other kinds hand the inset to [block].
 */
class WindowInsetsHandler(private val kind: Int, private val block: ((Int) -> Unit)?) :
    OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
        if (kind == 1) {
            v.setPadding(v.paddingLeft, top, v.paddingRight, v.paddingBottom)
        } else {
            block?.invoke(top)
        }
        return insets
    }
}
