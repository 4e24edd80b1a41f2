/*
 * Reports an editor action as handled only when its key event is Enter; a null event gives false.
 */
package org.elvanor.video.helper

import android.view.KeyEvent
import android.widget.TextView

class EnterKeyListener : TextView.OnEditorActionListener {
    override fun onEditorAction(
        v: TextView,
        actionId: Int,
        event: KeyEvent?
    ): Boolean {
        return event?.keyCode == KeyEvent.KEYCODE_ENTER
    }
}
