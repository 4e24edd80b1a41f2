package tocviews

import androidx.viewpager3.widget.ViewPager3
import com.flyco.tablayout.SlidingTabLayout
import org.elvanor.book.R
import org.elvanor.book.fragment.ReadTocFragment

// The tabs and pages of the reader's contents page, null while it has no view.
val ReadTocFragment.tabLayout: SlidingTabLayout? get() = view?.findViewById(R.id.tab_layout)
val ReadTocFragment.viewPager: ViewPager3? get() = view?.findViewById(R.id.view_pager)
