package i.b.b.j

import com.bumptech.glide.d_2

/** The screen-adapt check under the short name the percent-margin interceptor uses. */
object d {
    /** Whether views are adapted: the screen's smallest width is at least 720dp. */
    @JvmStatic
    fun P(): Boolean = d_2.appContext!!.resources.configuration.smallestScreenWidthDp >= 720
}
