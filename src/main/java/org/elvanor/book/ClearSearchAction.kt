/*
 * Callback that removes search highlighting from the Spannable it was built with.
 */
package org.elvanor.book

import android.text.Spannable

class ClearSearchAction(
    private val readActivity: BookReadActivity,
    private val text: Spannable,
) : () -> Unit {
    override fun invoke() {
        readActivity.clearSearchHighlight(text)
    }
}
