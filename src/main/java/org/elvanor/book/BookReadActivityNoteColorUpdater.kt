/*
 * Refreshes note colors on the reader page. Every NoteSpan in the page view's current text gets a
 * new five-color array read from app resources. The note popup is then told to update its colors
 * as well.
 */
package org.elvanor.book

import app.lifecycle.AppHelper.Companion.findPageView
import androidx.core.content.ContextCompat
import app.span.NoteSpan
import com.blankj.utilcode.util.Utils
import org.elvanor.arch.R

private class BookReadActivityNoteColorUpdater(
    private val activity: BookReadActivity,
) : (Boolean) -> Unit {
    override fun invoke(isNight: Boolean) {
        val spannable = activity.findPageView().text
        // With no text loaded, the span loop is skipped but the popup is still updated.
        if (spannable != null) {
            for (span in spannable.getSpans(0, spannable.length, NoteSpan::class.java)) {
                // Colors are read from resources on each call, so they follow whichever resource
                // set is active at that moment.
                span.colors = arrayOf(
                    ContextCompat.getColor(Utils.getApp(), R.color.note_yellow),
                    ContextCompat.getColor(Utils.getApp(), R.color.note_pink),
                    ContextCompat.getColor(Utils.getApp(), R.color.note_green),
                    ContextCompat.getColor(Utils.getApp(), R.color.note_blue),
                    ContextCompat.getColor(Utils.getApp(), R.color.note_red_line),
                )
            }
        }
        activity.findPageView().updateNotePopupColor()
    }
}
