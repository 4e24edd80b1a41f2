package org.elvanor.book.fragment

import androidx.recyclerview.widget.RecyclerView
import carbon.custom.LoadingLayout
import com.lapism.searchview.SearchView
import org.elvanor.book.R

// Views of the book search pages, null while a page has no view.
fun CaseSearchFragment.findSearchView(): SearchView? = view?.findViewById(R.id.search_view)
fun DetailSearchFragment.findSearchView(): SearchView? = view?.findViewById(R.id.search_view)
fun ReadSearchFragment.findReadSearchView(): SearchView? = view?.findViewById(R.id.search_view)
fun ReadSearchFragment.findRecyclerView(): RecyclerView? = view?.findViewById(R.id.rv_list)
fun ReadSearchFragment.findLoadingLayout(): LoadingLayout? = view?.findViewById(R.id.loading_layout)
val DetailSearchFragment.viewPager: androidx.viewpager3.widget.ViewPager3? get() = view?.findViewById(R.id.view_pager)
val DetailSearchFragment.tabLayout: com.flyco.tablayout.SlidingTabLayout? get() = view?.findViewById(R.id.tab_layout)
