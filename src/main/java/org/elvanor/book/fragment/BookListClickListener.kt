/*
 * Handles clicks on rows of the recent-read and network-search lists, and the action depends on
 * which public constructor built the listener. Each constructor passes its arguments to a private
 * one, which stores them in untyped fields and sets a type code; onClick switches on that code and
 * casts the fields back. A delete click opens a popup anchored to the row's menu icon. Item and
 * search clicks build a ReadPosition and open the reader through BookHelper.
 */
package org.elvanor.book.fragment

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.measurement.internal.a_2
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import org.elvanor.arch.api.model.SearchModel
import org.elvanor.arch.dao.entity.RecentRead
import org.elvanor.book.BookHelper
import org.elvanor.book.R
import org.elvanor.book.model.ReadPosition
import razerdp.custom.ThreeDotListPopup
import app.util.CommonUtils

class BookListClickListener : View.OnClickListener {
    val listenerType: Int
    val data: Any
    val rvHolder: ScreenViewHolder
    val listener: Any

    /**
     * Private, so the type code can only be set together with argument types that match it; the
     * casts in onClick rely on that pairing.
     */
    private constructor(data: Any, listener: Any, rvHolder: ScreenViewHolder, listenerType: Int) {
        this.data = data
        this.listener = listener
        this.rvHolder = rvHolder
        this.listenerType = listenerType
    }

    constructor(data: RecentReadFragment, rvHolder: ScreenViewHolder, listener: RecentReadAdapter) : this(data, listener, rvHolder, LISTENER_DELETE)
    constructor(listener: RecentReadAdapter, rvHolder: ScreenViewHolder, data: RecentRead) : this(data, listener, rvHolder, LISTENER_ITEM_CLICK)
    constructor(data: SearchModel, listener: NetworkSearchFragment, rvHolder: ScreenViewHolder) : this(data, listener, rvHolder, LISTENER_SEARCH_MODEL_ITEM_CLICK)

    override fun onClick(v: View) {
        when (listenerType) {
            LISTENER_DELETE -> {
                val popup = ThreeDotListPopup((data as RecentReadFragment).requireContext(), arrayOf(a_2.g(org.elvanor.arch.R.string.app_delete, "activityOrAppContext.getString(resId)")), RecentReadOnBindListener((listener as RecentReadAdapter), rvHolder))
                popup.w(rvHolder.itemView.findViewById<ImageView>(R.id.iv_menu))
            }
            LISTENER_ITEM_CLICK -> {
                // The row is looked up by its layoutPosition at click time, while the title comes
                // from the RecentRead captured when the listener was built.
                val item = (listener as RecentReadAdapter).getItem(rvHolder.layoutPosition)
                val model = ReadPosition(item.bookId, item.pieceId, item.position)
                BookHelper.openBookRead(model, title = (data as RecentRead).idName)
            }
            LISTENER_SEARCH_MODEL_ITEM_CLICK -> {
                val model = data as SearchModel
                val f = (listener as NetworkSearchFragment)
                val pos = CommonUtils.searchModelToReadPosition(model, f.currentQuery!!)
                // When the query matches the title but not the text, the title becomes the
                // content: with query "river", title "river song" and content "a long walk",
                // pos.content becomes "river song". contains is case-sensitive, and a null
                // currentQuery throws here.
                if (!model.content.contains(f.currentQuery!!) && model.title.contains(f.currentQuery!!)) {
                    pos.content = model.title
                }
                BookHelper.openBookRead(pos, title = rvHolder.itemView.findViewById<TextView>(R.id.tv_title).text.toString())
            }
        }
    }

    companion object {
        private const val LISTENER_DELETE = 0
        private const val LISTENER_SEARCH_MODEL_ITEM_CLICK = 1
        private const val LISTENER_ITEM_CLICK = 2
    }
}
