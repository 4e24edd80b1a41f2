package adapt

import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.d_2
import org.lorsavan.screenadapt.adapt.ViewAttachAdapter

/**
 * The "percent_marginTop" adapter: the view's top margin is [portraitPercent] (portrait) or
 * [landscapePercent] (landscape) percent of the screen height.
 */
class PercentMarginTopAdapt(view: View, val portraitPercent: Int, val landscapePercent: Int) :
    ViewAttachAdapter(view) {

    override fun adapt() {
        val params = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        val percent = if (d_2.isPortrait()) portraitPercent else landscapePercent
        params.topMargin = ScreenUtils.getScreenHeight() * percent / 100
        view.requestLayout()
    }

    /** [adapt] under the short name the percent-margin interceptor calls. */
    fun a() = adapt()
}
