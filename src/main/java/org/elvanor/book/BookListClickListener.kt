/*
 * One click listener whose data depends on type: 0 expects the bookcase list activity and flips
 * between grid and list layout, and any other value expects a recommended article item and opens
 * its article screen.
 */
package org.elvanor.book

import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils
import com.google.firebase.analytics.FirebaseAnalytics
import org.elvanor.arch.api.model.HomeNormalModel
import org.elvanor.arch.util.AppUtils
import org.elvanor.book.view.BookCaseAdapter

class BookListClickListener(private val data: Any, private val type: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                // The cast throws ClassCastException unless the data is a BookListActivity, so
                // type and data must be matched when the listener is built.
                val bookcase = data as BookListActivity
                // isGridMode is read through the class, so every adapter sees the flip; the layout
                // is refreshed and the new mode is logged afterwards.
                BookCaseAdapter.isGridMode = !BookCaseAdapter.isGridMode
                bookcase.updateListLayout()

                if (BookCaseAdapter.isGridMode)
                    AppUtils.logListModeEvent("网格")
                else
                    AppUtils.logListModeEvent("列表")
            }

            else -> {
                val item = data as HomeNormalModel.ListBean
                val bundle = Bundle()
                // The article screen receives the item's id and share value under the keys id and
                // share.
                bundle.putInt("id", item.id)
                bundle.putString("share", item.share)
                ActivityUtils.startActivity(bundle, NewsArticleActivity::class.java)
                val params = Bundle()
                params.putString("语言", AppUtils.getLanguage())
                FirebaseAnalytics.getInstance(Utils.getApp()).a(params, "首页文章相关推荐")
            }
        }
    }
}
