package org.elvanor.more.user

import org.elvanor.arch.view.ExpandTextInputLayout
import verify.Predicate

/** The check that runs on the field's text when it loses focus; false marks the text invalid. */
fun ExpandTextInputLayout.setLoseFocusVerify(verify: Predicate) {
    loseFocusVerify = verify
}

/** Runs the field's check on its current text; a field without one passes. */
fun ExpandTextInputLayout.verify(): Boolean =
    loseFocusVerify?.invoke(editText?.text?.toString() ?: "") ?: true
