package screen

import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.d_2
import org.lorsavan.screenadapt.adapt.ViewAttachAdapter

/**
 * Keeps a view's content off the sides of a large screen: [portraitDp] dp on each side in
 * portrait, a [landscapeDivisor]th of the screen width in landscape. Mode 1 sets the left and
 * right padding, any other mode the left and right margins.
 */
class ScreenItem(val portraitDp: Float, val landscapeDivisor: Int, val mode: Int, view: View) :
    ViewAttachAdapter(view) {

    override fun adapt() {
        val side = if (d_2.O()) {
            (portraitDp * d_2.e!!.resources.displayMetrics.density + 0.5f).toInt()
        } else {
            ScreenUtils.getScreenWidth() / landscapeDivisor
        }
        if (mode == 1) {
            view.setPadding(side, view.paddingTop, side, view.paddingBottom)
        } else {
            val params = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
            params.leftMargin = side
            params.rightMargin = side
        }
        view.requestLayout()
    }

    fun attach() = adapt()

    fun adjust() = adapt()
}
