/*
 * Error callback that ignores the code and message and only clears search highlighting.
 */
package org.elvanor.book

import android.text.Spannable

class SearchErrorAction(
    private val readActivity: BookReadActivity,
    private val text: Spannable,
) : (Int, String) -> Unit {
    override fun invoke(code: Int, s: String) {
        readActivity.clearSearchHighlight(text)
    }
}
