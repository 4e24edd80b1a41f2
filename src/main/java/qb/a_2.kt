package qb

import androidx.viewpager2.widget.ViewPager2
import gallery.GalleryViews
import org.elvanor.more.AboutUsActivity

/** The about page's gallery pager, under the name the page uses. */
object a_2 {
    @JvmStatic
    fun H(activity: AboutUsActivity): ViewPager2 = GalleryViews.findViewPager(activity)
}
