/*
 * Handles two kinds of click on a note list row, chosen by the order of constructor arguments.
 * Kind 0 opens a menu with edit and delete entries, which NoteMenuCallback handles for the row.
 * Kind 1 goes to the note's position: it starts the reader through BookHelper, or, inside
 * BookReadActivity, stores the position in the activity-scoped ReadPositionVM and goes back.
 */
package org.elvanor.book.fragment

import android.view.View
import android.widget.ImageView
import androidx.fragment.app.activityViewModels
import org.lorsavan.screenadapt.recyclerview.FastScreenListAdapter
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import org.elvanor.arch.R as ArchR
import org.elvanor.arch.api.model.Note
import org.elvanor.book.BookHelper
import org.elvanor.book.BookReadActivity
import org.elvanor.book.R
import org.elvanor.book.model.ReadPositionVM
import razerdp.custom.ThreeDotListPopup
import readposition.CommonUtils

class NoteItemMenuClickListener private constructor(
    val kind: Int,
    val fragment: NoteFragment,
    val adapter: FastScreenListAdapter<Note>,
    val viewHolder: ScreenViewHolder,
) : View.OnClickListener {

    /**
     * Passing the view holder before the adapter selects kind 0, the row menu.
     */
    constructor(
        fragment: NoteFragment,
        viewHolder: ScreenViewHolder,
        adapter: FastScreenListAdapter<Note>,
    ) : this(0, fragment, adapter, viewHolder)

    /**
     * Passing the adapter before the view holder selects kind 1, opening the note.
     */
    constructor(
        fragment: NoteFragment, adapter: FastScreenListAdapter<Note>,
        viewHolder: ScreenViewHolder
    ) : this(
        1, fragment, adapter, viewHolder
    )

    override fun onClick(v: View) {
        val e = viewHolder
        val d = adapter
        val c = fragment
        when (kind) {
            0 -> ThreeDotListPopup(
                c.requireContext(),
                arrayOf(
                    com.google.android.gms.measurement.internal.a_2.g(
                        ArchR.string.book_edit,
                        "activityOrAppContext.getString(resId)"
                    ),
                    com.google.android.gms.measurement.internal.a_2.g(
                        ArchR.string.app_delete,
                        "activityOrAppContext.getString(resId)"
                    )
                ),
                NoteMenuCallback(c, e, d)
            )
                .w(e.itemView.findViewById<ImageView>(R.id.iv_menu))
            else -> if (c.activity !is BookReadActivity) {
                // The note is taken by layoutPosition at click time, so it matches the row the
                // user tapped.
                val item: Note = d.getItem(e.layoutPosition) as Note
                BookHelper.openBookRead(
                    readPosition = CommonUtils.noteToReadPosition(item),
                    title = item.title
                )
            } else {
                // The position is set before going back, so BookReadActivity holds it when this
                // fragment closes.
                c.activityViewModels<ReadPositionVM>().value.positions
                    .setValue(
                        CommonUtils.noteToReadPosition(
                            d.getItem(e.layoutPosition) as Note?
                        )
                    )
                c.activity?.onBackPressed()
            }
        }
    }

}
