/*
 * Hosts a two-page pager of NetworkSearchFragment pages and sends the search view's query to the
 * current page. Page 0 searches inside bookId and page 1 searches with no book. pageFragments
 * links each pager position to its page: the adapter fills it as it creates pages, and after a
 * restore it is refilled from the child fragment manager. bookId goes through saveState and
 * restoreState. Switching pages reruns the current query on the new page with a third argument of
 * true, unless searchPaused is set.
 */
package org.elvanor.book.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager3.adapter.FragmentStateAdapter
import androidx.viewpager3.widget.OnPageChangeListener
import com.lapism.searchview.SearchView
import org.elvanor.arch.base.BaseJumpFragment
import org.elvanor.book.R

class DetailSearchFragment(
    private var bookId: String = "",
) : BaseJumpFragment() {
	private var query = ""
	private var searchPaused = false
	private var pageFragments : HashMap<Int, NetworkSearchFragment> = hashMapOf()

	override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        if (savedInstanceState != null) {
            // If nothing was saved under bookId, it falls back to an empty string.
            bookId = restoreState(savedInstanceState, this::bookId) ?: ""
			if(pageFragments == null){
				pageFragments  = HashMap()
			}
			// Re-link the pages that the fragment manager restored on its own
			if(!childFragmentManager.fragments.isNullOrEmpty()){
				// Restored children are taken in list order, so index 0 becomes page 0 and index 1
				// becomes page 1. A non-empty list is expected to hold both pages as
				// NetworkSearchFragment.
				pageFragments.put(0,childFragmentManager.fragments.get(0) as NetworkSearchFragment)
				pageFragments.put(1,childFragmentManager.fragments.get(1) as NetworkSearchFragment)
			}
		}

		return super.onCreateView(inflater, container, savedInstanceState)
	}

	override fun onSaveInstanceState(outState: Bundle) {
		saveState(outState, this::bookId, bookId)
	}
	override fun getLayoutResId(): Int = R.layout.fragment_detail_search

	override fun initView() {
		setTitle("书籍目录搜索页")
		findSearchView()?.apply {
			setSearchDbKey(0)
			setOnQueryTextListener { it -> this@DetailSearchFragment.onSearch(it)}
			setNavigationIconListener{ this@DetailSearchFragment.onBackPressed() }
			setOnOpenCloseListener{
				findItem(R.id.action_lang)?.isVisible = !(this@DetailSearchFragment.isVisible && isShown)
			}
		}
		viewPager?.run {
			offscreenPageLimit = 1
			adapter = object : FragmentStateAdapter(this@DetailSearchFragment){
				override fun createFragment(position: Int): Fragment {
					val instance = NetworkSearchFragment()
					// Each created page is recorded by position so that onSearch and the page
					// callback can reach it. If a position has no page yet, get returns null and
					// that search is skipped.
					pageFragments.put(position,instance)
					return instance
				}
				override fun getItemCount(): Int {
					return 2
				}
			}
			registerOnPageChangeCallback(object : OnPageChangeListener() {
				override fun onPageSelected(position: Int) {
					// Returns without searching if this view or its search_view cannot be found.
					val queryStr = view?.findViewById<SearchView?>(R.id.search_view)?.query ?: return
					if (searchPaused) return
					// This check is stricter than onSearch's isNotEmpty. A query of "  " is
					// searched when typed but is not rerun on a page switch.
					if(queryStr.isNotBlank()){
						if(viewPager?.currentItem == 0){
							pageFragments.get(0)?.run {
								this.search(queryStr,this@DetailSearchFragment.bookId,true)
							}
						} else {
							pageFragments.get(1)?.run {
								this.search(queryStr,null,true)
							}
						}
					}
				}
			})
		}
		findSearchView()?.apply {
			tabLayout?.v(viewPager,arrayOf(org.elvanor.arch.R.string.book_search_in_book.getString(),org.elvanor.arch.R.string.book_search_in_library.getString()).toList())
		}

	}

	override fun initData() {

	}



	/**
	 * Routes typed text to the current page: bookId goes to page 0 and null to page 1. No third
	 * argument is passed, unlike the rerun on a page switch.
	 */
	private fun onSearch(keyWords:String){
		if(keyWords.isNotEmpty()){
			if(viewPager?.currentItem == 0){
				pageFragments.get(0)?.run {
					this.search(keyWords,this@DetailSearchFragment.bookId)
				}
			} else {
				pageFragments.get(1)?.run {
					this.search(keyWords,null)
				}
			}
		}
	}

}
