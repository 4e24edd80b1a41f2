/*
 * Builds a new TextCursor on each call, walking word boundaries for the app's locale as it is at
 * that moment.
 */
package com.example.newbiechen.ireader.widget.page

import org.elvanor.arch.util.AppUtils
import app.text.TextCursor
import java.text.BreakIterator

internal object PageViewWordIterator : () -> TextCursor {
    override fun invoke() =
            TextCursor().apply { iterator = BreakIterator.getWordInstance(AppUtils.getLocale()) }
}
