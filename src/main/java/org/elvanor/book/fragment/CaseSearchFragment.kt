package org.elvanor.book.fragment

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import org.elvanor.arch.base.BaseJumpFragment
import org.elvanor.book.R

/**
 * Any coroutine launched here runs on MainScope, so it is dispatched on the main thread.
 */
class CaseSearchFragment : BaseJumpFragment(), CoroutineScope {
	private val scope = MainScope()
	override val coroutineContext
		get() = scope.coroutineContext

	private var keyword = ""

	override fun getLayoutResId(): Int = R.layout.fragment_case_search

	override fun initView() {
		setTitle("书架搜索")
		findSearchView()?.apply {
			setSearchDbKey(0)
			// A null query is stored as an empty string, so keyword is never null. A word is searched in the whole
			// library by the layout's page, as the book detail's library page searches it; empty text is skipped.
			setOnQueryTextListener { it: String? -> this@CaseSearchFragment.keyword = it.orEmpty()
				if (keyword.isNotEmpty()) (childFragmentManager.findFragmentById(R.id.search_core_fragment) as NetworkSearchFragment).search(keyword)
			}
			setNavigationIconListener{ this@CaseSearchFragment.onBackPressed() }
			// The action_ai item is hidden while this fragment is visible and the search view is
			// shown.
			setOnOpenCloseListener{ findItem(R.id.action_ai)?.isVisible = !(this@CaseSearchFragment.isVisible && isShown) }
		}
	}

	override fun initData() {
	}

}
