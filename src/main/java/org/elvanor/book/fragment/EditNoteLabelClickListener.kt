/*
 * Passes the click to the fragment's handleClick, using the save button for kind 0 and the labels
 * layout for any other kind. Either lookup throws if the view is gone.
 */
package org.elvanor.book.fragment

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import noteedit.findSaveButton
import org.elvanor.book.R

class EditNoteLabelClickListener(
    val fragment: EditNoteFragment,
    val kind: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> fragment.handleClick(fragment.findSaveButton()!!)
            else -> fragment.handleClick(
                fragment.view?.findViewById<ConstraintLayout>(R.id.cl_labels)!!
            )
        }
    }
}
