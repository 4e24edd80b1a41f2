/*
 * Turns a button index into an action code and passes it, with the popup's note, to the popup's
 * callback.
 */
package com.example.newbiechen.ireader.widget

import android.view.View

class NotePopupClickListener(private val popup: NotePopup, private val action: Int) :
        View.OnClickListener {
	override fun onClick(view: View) {
		// Index 0 gives 2, 1 gives 1, 2 gives 3, and any other index gives 4.
		val actionCode = when(action) {
			0 -> 2
			1 -> 1
			2 -> 3
			else -> 4
		}
		// The note must be set before a click, or the !! throws.
		popup.actionCallback?.invoke(actionCode, popup.note!!)
	}
}
