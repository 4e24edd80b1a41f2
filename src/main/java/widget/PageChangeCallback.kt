package widget

import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import org.elvanor.more.view.AdvancedCircleIndicator

/**
 * Keeps the "page/count" text of an indicator with many pages in step with its pager.
 */
class PageChangeCallback(private val indicator: AdvancedCircleIndicator, private val itemCount: Int) :
    ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        (indicator.indicatorView as? TextView)?.text = "${position % itemCount + 1}/$itemCount"
    }
}
