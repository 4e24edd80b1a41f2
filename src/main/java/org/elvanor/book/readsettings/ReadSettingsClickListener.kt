/*
 * Handles clicks on the font size buttons: each click moves ReadSettings.textSize2 by 2 in the
 * direction kind selects, then calls ReadSettingsPopup.updateFontSizeButtons with the view given
 * at construction.
 */
package org.elvanor.book.readsettings

import android.view.View
import app.reader.settings.ReadSettings

class ReadSettingsClickListener(
    private val popup: ReadSettingsPopup,
    private val view: View,
    private val kind: Int
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // Kind 0 shrinks the text, any other kind enlarges it
        when (kind) {
            0 -> {
                ReadSettings.textSize2 -= 2
                ReadSettingsPopup.updateFontSizeButtons(view)
            }
            else -> {
                ReadSettings.textSize2 += 2
                ReadSettingsPopup.updateFontSizeButtons(view)
            }
        }
    }

}
