package qb

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import androidx.appcompat.content.res.AppCompatResources
import androidx.viewpager2.widget.ViewPager2
import gallery.GalleryViews
import org.elvanor.more.AboutUsActivity

/** The about page's gallery pager, under the name the page uses. */
object a_2 {
    @JvmStatic
    fun H(activity: AboutUsActivity): ViewPager2 = GalleryViews.findViewPager(activity)

    /** The colour list at [index]: a colour resource's states when one is set, else the plain value. */
    @JvmStatic
    fun l(context: Context, attributes: TypedArray, index: Int): ColorStateList? {
        if (attributes.hasValue(index)) {
            val resId = attributes.getResourceId(index, 0)
            if (resId != 0) {
                AppCompatResources.getColorStateList(context, resId)?.let { return it }
            }
        }
        return attributes.getColorStateList(index)
    }
}
