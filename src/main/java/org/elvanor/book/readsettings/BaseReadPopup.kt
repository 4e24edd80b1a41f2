/*
 * Base for the reader's settings popups: its init block inflates the subclass layout through b()
 * and passes it to initContentView, and show(anchor) sizes, places and opens the popup beside the
 * anchor view. Both abstract methods run during base construction, before the subclass's own
 * property initializers, so they must not depend on those properties.
 */
package org.elvanor.book.readsettings

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.content.Context
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import org.elvanor.arch.util.AppUtils
import razerdp.basepopup.BasePopupWindow

abstract class BaseReadPopup : BasePopupWindow {

    var anchor: View? = null

    /**
     * A non-Context args, null included, falls back to ActivityUtils.getTopActivity(), so the
     * popup binds to whichever activity is on top at construction.
     */
    constructor(width: Int, height: Int, args: Any?) : super(args as? Context ?: ActivityUtils.getTopActivity(), width, height) {
    }

    constructor(context: Context) : super(context)

    init {
        setContentView(b())
    }

    /** Shows the popup at [anchor], placed as [w] places it. */
    fun show(anchor: View) = w(anchor)

    fun b(): View {
        d.H = ColorDrawable(Color.TRANSPARENT)
        val contentView = j(getLayoutId())
        initContentView(contentView)
        return contentView!!
    }

    abstract fun getLayoutId(): Int

    abstract fun initContentView(contentView: View?)

    fun w(anchorView: View) {
        // Fixed width on tablets, otherwise the screen width minus the side margins
        val width = if (AppUtils.isTablet()) {
            SizeUtils.dp2px(320f)
        } else {
            // For example a 1080 px screen at 3x density gives 1080 - 36 * 2 = 1008 px.
            ScreenUtils.getScreenWidth() - SizeUtils.dp2px(12f) * 2
        }
        if (width != 0) {
            d.c().width = width
        }

        if (AppUtils.isTablet()) {
            if (AppUtils.isRtl()) {
                d.C = Gravity.LEFT
                d.D = SizeUtils.dp2px(80f)
            } else {
                d.C = Gravity.RIGHT
                d.D = -SizeUtils.dp2px(80f)
            }
        } else {
            val location = IntArray(2)
            anchorView.getLocationOnScreen(location)
            // The value is the anchor's screen x less 12 dp, negated: an anchor at x = 100 px with
            // 12 dp = 36 px gives -64.
            d.D = -(location[0] - SizeUtils.dp2px(12f))
        }
        d.E = -SizeUtils.dp2px(8f)

        this.anchor = anchorView
        showPopupWindow(anchorView)
    }
}
