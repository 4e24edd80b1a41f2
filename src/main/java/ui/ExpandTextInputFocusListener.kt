/*
 * Updates an ExpandTextInputLayout when focus changes. The clear icon shows only while the field
 * is focused and holds text, and any error clears on gaining focus. Losing focus runs the layout's
 * verifier on the current text.
 */
package ui

import android.view.View
import com.google.android.material.textfield.TextInputLayout
import org.elvanor.arch.view.ExpandTextInputLayout

class ExpandTextInputFocusListener(val layout: ExpandTextInputLayout) :
		View.OnFocusChangeListener {

	override fun onFocusChange(view: View, hasFocus: Boolean) {

		layout.apply {

			if (this.endIconMode == TextInputLayout.END_ICON_CLEAR_TEXT) {
				setEndIconVisible(hasFocus && editText!!.text.isNotEmpty())
			}

			if (hasFocus) {
				if (isErrorEnabled) {
					error = ""
				}
			} else {
				// Null text is passed to the verifier as an empty string.
				loseFocusVerify?.invoke(editText!!.text?.toString() ?: "")
			}

			endIconView?.let {
				it.visibility = if (hasFocus && editText!!.text.isNotEmpty())
					View.VISIBLE else View.GONE
				updateEndIconDummyDrawable()
			}
		}
	}
}
