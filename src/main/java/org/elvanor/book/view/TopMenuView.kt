/*
 * Builds the reader's top menu bar inside a vertical LinearLayout from layout_top_menu. The back
 * and font icons get o_2 listeners with codes 1 and 2. The bookmark icon gets a
 * SwitchClickListener with code 23. A status bar patch is sized to the status bar height.
 * setEnabled passes the enabled flag and 0.4f to d0_2.i0 for the font, bookmark and search icons.
 */
package org.elvanor.book.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import app.listeners.SwitchClickListener
import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.BarUtils
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.o_2
import org.elvanor.arch.util.AppUtils
import org.elvanor.book.R
import app.helper2.iv_bookmark

/**
 * 顶部设置菜单
 */
class TopMenuView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = -1
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        orientation = VERTICAL
        d0_2.K(
            this,
            R.layout.layout_top_menu,
            true
        )

        this.findViewById<ImageView>(R.id.iv_back).setOnClickListener(
            o_2(
                context,
                1
            )
        )
        findViewById<ImageView>(R.id.iv_font).setOnClickListener(
            o_2(
                context,
                2
            )
        )
        iv_bookmark.setOnClickListener(
            SwitchClickListener(
                this,
                23
            )
        )
        // The patch height is set at construction, and it is painted black only when AppUtils
        // reports that the status bar is not transparent; otherwise it keeps the layout's
        // background.
        findViewById<View>(R.id.status_bar_patch).layoutParams.height = BarUtils.getStatusBarHeight()
        if (!AppUtils.isStatusBarTransparent())
            findViewById<View>(R.id.status_bar_patch).background =
                ColorDrawable(Color.BLACK)
    }

    /**
     * iv_back is not in this group, so its handling does not change with the enabled flag.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        d0_2.i0(findViewById<ImageView>(R.id.iv_font), enabled, 0.4f)
        d0_2.i0(iv_bookmark, enabled, 0.4f)
        d0_2.i0(findViewById<ImageView>(R.id.iv_search), enabled, 0.4f)
    }

    var onBmChecked: ((Boolean) -> Unit)? = null

}
