package gallery

import androidx.viewpager2.widget.ViewPager2
import org.elvanor.more.AboutUsActivity
import org.elvanor.more.R

/** The image pager of the "about us" screen. */
object GalleryViews {
    @JvmStatic fun findViewPager(activity: AboutUsActivity): ViewPager2 = activity.findViewById(R.id.view_pager)
}
