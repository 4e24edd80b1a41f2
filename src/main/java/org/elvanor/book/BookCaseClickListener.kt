/*
 * Handles clicks from BookCaseFragment: kind 0 opens the bookcase menu, and any other kind reloads
 * the fragment's books. The menu hands the user's choice back to the same fragment, through
 * BookCaseMenuSelectListener for the popup or BookCaseMenuDismissListener for the dialog.
 */
package org.elvanor.book

import android.view.View

import com.google.android.gms.measurement.internal.a_2
import org.elvanor.arch.R
import org.elvanor.arch.util.AppUtils
import org.elvanor.book.view.BookCaseAdapter
import org.elvanor.book.view.BookMenuDialog

import razerdp.custom.ThreeDotListPopup
import razerdp.custom.ThreeDotPopup

internal class BookCaseClickListener(private val fragment: BookCaseFragment, private val kind: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // Any kind other than 0 skips the menu and only calls fragment.reloadBooks().
        when (kind) {
            0 -> {
                // Depending on AppUtils.useThreeDotPopup, the menu is shown either as a popup
                // anchored to ivBookMenu or as a BookMenuDialog.
                if (AppUtils.useThreeDotPopup()) {
                    // requireContext throws IllegalStateException if the fragment is no longer
                    // attached when the click arrives.
                    val context = fragment.requireContext()
                    // Four entries in fixed order: the layout toggle, all bookmarks, all notes,
                    // reading history. The toggle's label is book_list_mode while isGridMode is
                    // true and book_cover_mode otherwise.
                    val items = arrayOf(
                        a_2.g(
                            if (BookCaseAdapter.isGridMode) R.string.book_list_mode else R.string.book_cover_mode,
                            "activityOrAppContext.getString(resId)"
                        ),
                        a_2.g(R.string.book_all_bookmark, "activityOrAppContext.getString(resId)"),
                        a_2.g(R.string.book_all_notes, "activityOrAppContext.getString(resId)"),
                        a_2.g(R.string.book_read_history, "activityOrAppContext.getString(resId)"),
                    )
                    val popup: ThreeDotPopup = ThreeDotListPopup(
                        context,
                        items,
                        BookCaseMenuSelectListener(fragment)
                    )
                    popup.w(fragment.ivBookMenu)
                } else {
                    // The dialog gets the current isGridMode so its own toggle option matches the
                    // layout on screen.
                    BookMenuDialog(
                        fragment.requireContext(),
                        BookCaseAdapter.isGridMode,
                        BookCaseMenuDismissListener(fragment)
                    ).show()
                }
            }
            else -> fragment.reloadBooks()
        }
    }
}
