/*
 * Saves pending label changes when the dialog button is pressed, then closes the note editor. It
 * ignores which button was pressed.
 */
package org.elvanor.book.fragment

import android.content.DialogInterface
import com.blankj.utilcode.util.KeyboardUtils
import labeledit.addNoteLabel
import labeledit.removeNoteLabel
import noteedit.findUserNoteEditText
import org.elvanor.arch.dao.BookDatabase

class SaveLabelsDialogListener(val fragment: EditNoteFragment) :
    DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        // Each memo entry with kind 0 adds its label to the note, and any other kind removes it.
        // Entries are applied in memo order.
        fragment.noteLabelMemo.value.entries.forEach {
            val labelFlag = it.labelFlag
            val noteFlag = it.noteFlag
            when (it.kind) {
                0 -> BookDatabase.instance.recentReadDao
                    .addNoteLabel(noteFlag, labelFlag)
                else -> BookDatabase.instance.recentReadDao
                    .removeNoteLabel(noteFlag, labelFlag)
            }
        }
        // The note field takes focus so the keyboard can be hidden from it before the activity
        // finishes.
        fragment.findUserNoteEditText()?.apply {
            requestFocus()
            KeyboardUtils.hideSoftInput(this)
        }
        fragment.activity?.finish()
    }

}
