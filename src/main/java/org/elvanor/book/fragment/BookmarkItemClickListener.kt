/*
 * Handles two kinds of click on a bookmark list row, with the kind fixed by which public
 * constructor is used. Kind 0 opens a menu with a single delete entry for the row. Kind 1 goes to
 * the bookmarked position: it starts the reader through BookHelper, or, inside BookReadActivity,
 * puts the position into the activity-scoped ReadPositionVM and goes back.
 */
package org.elvanor.book.fragment

import android.view.View
import android.widget.ImageView
import androidx.fragment.app.activityViewModels
import org.lorsavan.screenadapt.recyclerview.ScreenListAdapter
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import org.elvanor.arch.R as ArchR
import org.elvanor.arch.api.model.Bookmark
import org.elvanor.book.BookHelper
import org.elvanor.book.BookReadActivity
import org.elvanor.book.R
import org.elvanor.book.model.ReadPositionVM
import razerdp.custom.ThreeDotListPopup
import readposition.CommonUtils

class BookmarkItemClickListener private constructor(
    val kind: Int,
    val fragment: BookmarkFragment,
    val adapter: ScreenListAdapter<Bookmark>,
    val viewHolder: ScreenViewHolder,
) : View.OnClickListener {


    /**
     * Passing the view holder before the adapter selects kind 0, the row menu.
     */
    constructor(
        fragment: BookmarkFragment,
        viewHolder: ScreenViewHolder,
        adapter: ScreenListAdapter<Bookmark>,
    ) : this(0, fragment, adapter, viewHolder)

    /**
     * Passing the adapter before the view holder selects kind 1, opening the bookmark.
     */
    constructor(
        fragment: BookmarkFragment,
        adapter: ScreenListAdapter<Bookmark>,
        viewHolder: ScreenViewHolder,
    ) : this(1, fragment, adapter, viewHolder)

    override fun onClick(v: View) {
        val e = viewHolder
        val d = adapter
        val c = fragment
        when (kind) {
            0 -> {
                ThreeDotListPopup(
                    c.requireContext(),
                    arrayOf<String>(
                        com.google.android.gms.measurement.internal.a_2.g(
                            ArchR.string.app_delete,
                            "activityOrAppContext.getString(resId)"
                        )
                    ),
                    BookmarkMenuCallback(d, e)
                )
                    .w(e.itemView.findViewById<ImageView>(R.id.iv_menu))
            }
            else -> if (c.activity !is BookReadActivity) {
                // layoutPosition is read when the click happens, so the bookmark taken is the one
                // the row shows at that moment.
                val item: Bookmark = d.getItem(e.layoutPosition) as Bookmark
                BookHelper.openBookRead(
                    CommonUtils.bookmarkToReadPosition(item),
                    title = item.title
                )
            } else {
                // The position is written to the activity-scoped view model before onBackPressed,
                // so the hosting BookReadActivity already holds the new value when this fragment
                // goes away.
                c.activityViewModels<ReadPositionVM>()
                    .value
                    .positions.setValue(
                        CommonUtils.bookmarkToReadPosition(
                            d.getItem(e.layoutPosition) as Bookmark?
                        )
                    )
                // With no attached activity, nothing goes back, but the position has already been
                // set.
                c.activity?.onBackPressed()
            }
        }
    }
}
