/*
 * Shows recent-read records limited to books on the bookcase. initView attaches the lazily created
 * adapter and makes the action icon remove this fragment. initData observes all recent-read
 * records, and on each emission it either shows the error state or submits the filtered list. In
 * those two cases it calls d0_2.i0 on the action icon with false or true respectively.
 */
package org.elvanor.book.fragment

import android.content.res.Configuration
import com.blankj.utilcode.util.d0_2
import app.helper.AppViewUtils
import kotlinx.android.synthetic.main.fragment_recent_read.*
import org.elvanor.arch.base.BaseJumpFragment
import org.elvanor.arch.dao.BookDatabase
import org.elvanor.arch.util.ActivityTitleMap
import org.elvanor.arch.util.AppUtils
import org.elvanor.book.R
import repository.DownloadRepository

class RecentReadFragment : BaseJumpFragment() {

    private val adapter by lazy { RecentReadAdapter(this, RecentReadDiffCallback()) }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (AppUtils.isLargeScreen()) {
            adapter.notifyDataSetChanged()
        }
    }

    override fun getLayoutResId(): Int = R.layout.fragment_recent_read

    override fun initData() {
        BookDatabase.instance.getNoteLabelDao().getAllBookRecent().observe(this) {
            val books = AppViewUtils.getBookCaseBooks().map { it.id }
            // With records for book ids 1, 2 and 3 and bookcase ids 2 and 3, only the records for
            // 2 and 3 remain; an empty bookcase empties the list and shows the error state.
            val filterList = it.filter { recentRead -> books.contains(recentRead.bookId) }
            if (filterList.isEmpty()) {
                loading_layout?.showError()
                DownloadRepository.getActionIcon(this)?.let { icon -> d0_2.i0(icon, false, 0.4f) }
            } else {
                loading_layout?.showContent()
                adapter.submitList(filterList)
                DownloadRepository.getActionIcon(this)?.let { icon -> d0_2.i0(icon, true, 0.4f) }
            }
        }
    }

    override fun initView() {
        // Touches ActivityTitleMap before the page name is set
        ActivityTitleMap.titles
        AppUtils.setPageName(this, "最近阅读页")
        rv_list?.adapter = adapter
        DownloadRepository.getActionIcon(this)?.setOnClickListener {
            removeSelf()
        }
    }
}
