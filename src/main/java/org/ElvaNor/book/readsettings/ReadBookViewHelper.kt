package org.elvanor.book.readsettings

import android.view.View
import app.reader.settings.ReadSettings

/**
 * The reading settings' font size control: one step up or down within 12..28, stored in the
 * reading settings, whose observers lay the page out again.
 */
object ReadBookViewHelper {
    fun getReadView(contentView: View?): ReadBookViewHelper? = if (contentView != null) this else null

    fun increaseFontSize() {
        val settings = ReadSettings.instance
        if (settings.textSize < 28) settings.textSize = settings.textSize + 1
    }

    fun decreaseFontSize() {
        val settings = ReadSettings.instance
        if (settings.textSize > 12) settings.textSize = settings.textSize - 1
    }
}
