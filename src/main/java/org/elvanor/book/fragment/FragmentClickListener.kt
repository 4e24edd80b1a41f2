/*
 * Handles clicks for several search, note, history and table-of-contents fragments, picking the
 * action by kind. Each branch casts the fragment to the type it expects. Kind 3 clears
 * currentQuery and then searches that same query again.
 */
package org.elvanor.book.fragment

import android.view.View
import com.blankj.utilcode.util.FragmentUtils
import history.ClearHistoryAction
import notelist.findLabelImage
import org.elvanor.arch.dialog.AlertDialogBuilder
import org.elvanor.arch.util.replaceXAxis
import org.elvanor.arch.util.resString
import org.elvanor.base.BaseFragment
import org.elvanor.arch.R as ArchR

class FragmentClickListener(val fragment: BaseFragment, val kind: Int) :
    View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            //笔记界面，标签点击事件
            0 -> {
                fragment as NoteFragment
                fragment.findLabelImage().let {
                    // When the label icon is already selected, the click turns the note filter
                    // back to "NO_FILTER" and does not open the label list.
                    if (it != null && it.isSelected) {
                        fragment.adapter.filter = "NO_FILTER"
                        return
                    }
                    val labelFragment = LabelListFragment()
                    // NoteFilterCallback links the label picker back to this note fragment.
                    labelFragment.labelHelper = NoteFilterCallback(fragment)
                    replaceXAxis(labelFragment, true)
                }
            }
            //返回上一页
            1 -> {
                fragment as CaseSearchFragment
                fragment.activity?.onBackPressed()
            }
            //返回上一页
            2 -> {
                fragment as DetailSearchFragment
                fragment.activity?.onBackPressed()
            }
            //重新搜索当前关键词
            3 -> (fragment as NetworkSearchFragment)
                .currentQuery?.apply { fragment.currentQuery = null; fragment.search(this, fragment.bookId) }
            4 -> {
                fragment as ReadSearchFragment
                // Hides the search fragment and then clears its search state.
                FragmentUtils.hide(fragment)
                fragment.clearSearch()
            }
            5 -> {
                fragment as ReadTocFragment
                FragmentUtils.hide(fragment)
            }
            //浏览记录，清空记录点击事件
            6 -> {
                fragment as RecentReadFragment
                // Asks for confirmation first. Only the positive button runs
                // ClearHistoryAction(1).
                AlertDialogBuilder(fragment.requireContext(), 0).apply {
                    title = resString(ArchR.string.book_clear_read_history)
                    setPositiveButtonRes(ArchR.string.app_ensure, ClearHistoryAction(1))
                    setNegativeButtonRes(ArchR.string.app_cancel, null)
                    show()
                }
            }
            else -> (fragment as TocFragment).initData()
        }
    }
}
