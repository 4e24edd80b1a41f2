package com.lapism.searchview

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import app.room.cursor.ViewHelpers
import com.blankj.utilcode.util.d0_2
import org.elvanor.arch.dialog.AlertDialogBuilder
import org.elvanor.arch.view.ExpandTextInputLayout
import org.elvanor.book.fragment.EditNoteFragment

/**
 * The app's text watchers merged into one class; mode selects the job and a is the screen part
 * it works on. 1: the clear icon of an ExpandTextInputLayout shows while its focused field has
 * text. 2: the note editor's save button is enabled once the note text differs from the text it
 * opened with. 3: a name dialog's confirm button is enabled while the name is not blank.
 */
class r_2(private val a: Any?, private val mode: Int) : TextWatcher {

    private val openedWith: String? =
        if (mode == 2) ViewHelpers.findUserNoteEditText(a as EditNoteFragment)?.text?.toString()?.trim() else null

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        val text = s?.toString() ?: ""
        when (mode) {
            1 -> {
                val layout = a as ExpandTextInputLayout
                layout.endIconView?.let {
                    it.visibility = if (layout.editText?.hasFocus() == true && text.isNotEmpty()) View.VISIBLE else View.GONE
                    layout.updateEndIconDummyDrawable()
                }
            }
            2 -> {
                val fragment = a as EditNoteFragment
                if (text.trim() != openedWith) {
                    ViewHelpers.findSaveButton(fragment)?.let { d0_2.i0(it, true, 0.4f) }
                }
            }
            3 -> (a as AlertDialogBuilder).setPositiveButtonEnabled(text.isNotBlank())
        }
    }
}
