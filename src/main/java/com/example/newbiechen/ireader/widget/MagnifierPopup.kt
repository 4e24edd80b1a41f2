/*
 * PopupWindow shown above a selected line of a PageView, placed in the activity's decor view with
 * a theme-dependent shadow background. The content view is created in init and receives the anchor
 * x and the line index on each showAtLine call. After that, the popup is moved in place if it is
 * already showing, or shown for the first time. Horizontally, the touch x centred on POPUP_WIDTH
 * is passed to c_2.g together with bounds that leave room for the side menus and, in double-page
 * mode, for the other page half. Vertically, the popup sits POPUP_HEIGHT plus POPUP_MARGIN above
 * the line's top, and never above the window's top edge.
 */
package com.example.newbiechen.ireader.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.PopupWindow
import com.blankj.utilcode.R.attr
import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.c_2
import com.bumptech.glide.e
import com.example.newbiechen.ireader.widget.page.PageView
import com.facebook.appevents.cloudbridge.d_2
import org.elvanor.arch.R.drawable
import org.elvanor.arch.util.AppUtils
import app.reader.settings.ReadSettings

class MagnifierPopup(val pageView: PageView, context: Context) :
    PopupWindow(context) {
    /**
     * The !! throws if the context does not resolve to an activity.
     */
    val decorView = ActivityUtils.getActivityByContext(context)!!.window.decorView

    init {
        applyShadowBackground()
        contentView = `MagnifierPopup$ContentView`(this, context)
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // With clipping off, the window may be placed partly outside the screen instead of being
        // pushed inside it.
        isClippingEnabled = false
    }

    fun applyShadowBackground() {
        val context = Utils.getApp()
        // When e.H() returns true, shadow_5 is used whatever the theme. Otherwise theme2 values 0
        // to 3 pick shadow_1 to shadow_4, and any other value picks shadow_5.
        val shadowId = if (e.H()) {
            drawable.shadow_5
        } else {
            when (ReadSettings.instance.theme2) {
                0 -> drawable.shadow_1
                1 -> drawable.shadow_2
                2 -> drawable.shadow_3
                3 -> drawable.shadow_4
                else -> drawable.shadow_5
            }
        }
        // The resource id is compared with two theme attribute ids to choose which loader gets it.
        val back = if (shadowId == attr.selectableItemBackground || shadowId == attr.actionBarItemBackground) {
            d0_2.G0(context, shadowId)
        } else {
            d_2.s(context, shadowId) as Drawable
        }
        setBackgroundDrawable(back)
    }

    fun showAtLine(x: Float, lineIndex: Int) {
        // With a decor width of 1080, a menu size of 100 and a popup width of 300, the bounds are
        // 100 and 680.
        var minX = ReadSettings.defaultMenuSize().toFloat()
        var maxX = decorView.width - ReadSettings.defaultMenuSize() - POPUP_WIDTH
        val pageView = pageView
        if (pageView.isDoublePage) {
            // Keep the popup within the half of the screen that shows the line's page
            val pageLoader = pageView.pageLoader
            val lineEnd = pageLoader.layout.getLineEnd(lineIndex)
            // lineEnd - 1 is the line's last character, so the page is the one where the line
            // ends. For an even page index with width 1080 and padding 40, the LTR bounds become
            // 560 and 680.
            if (pageLoader.findPageByOffset(lineEnd - 1) % 2 != 1) {
                if (AppUtils.isRtlLayout()) {
                    maxX = decorView.width / 2 - ReadSettings.defaultPaddingPx.toFloat() / 2 - POPUP_WIDTH
                } else {
                    minX = decorView.width / 2 + ReadSettings.defaultPaddingPx.toFloat() / 2
                    maxX = decorView.width - ReadSettings.defaultMenuSize() - POPUP_WIDTH
                }
            }
        }
        // The popup is centred on x before the bounds are applied, then shifted left by
        // POPUP_MARGIN. With a popup width of 300, x 500 gives 350 as the first argument.
        val popupX = c_2.g(x - POPUP_WIDTH / 2, minX, maxX) - POPUP_MARGIN
        val pageLoader = pageView.pageLoader
        // True only for odd pages in two-page mode; it selects which page's y offset is
        // subtracted.
        val visible = pageLoader.isTwoPageMode && pageLoader.findPageByLine(lineIndex) % 2 == 1
        val layout = pageLoader.layout
        // A line top of 900, page offset 600, top bar 60, popup height 150 and margin 48 give 900
        // - 600 + 60 - 150 - 48 = 162.
        var popupY = layout.getLineTop(lineIndex) - pageLoader.getPageYOffset(visible) +
                ReadSettings.defaultTopBarHeight() - POPUP_HEIGHT - POPUP_MARGIN
        if (popupY < 0) {
            popupY = 0f
        }
        val contentView = contentView as `MagnifierPopup$ContentView`
        // The anchor is passed in content coordinates, so the menu width is subtracted from the
        // screen x.
        contentView.setAnchorX(x - ReadSettings.defaultMenuSize())
        contentView.setLineSelecting(lineIndex)
        if (isShowing) {
            // In PopupWindow.update, -1 for width and height keeps the current size while the
            // window moves.
            update(popupX.toInt(), popupY.toInt(), -1, -1)
            contentView.invalidate()
        } else {
            showAtLocation(decorView, Gravity.NO_GRAVITY, popupX.toInt(), popupY.toInt())
            contentView.invalidate()
        }
    }

    companion object {
        /**
         * Converted once when the companion is first used, at the density in effect at that time.
         */
        val POPUP_WIDTH = SizeUtils.dp2px(100f).toFloat()
        val POPUP_HEIGHT = SizeUtils.dp2px(50f).toFloat()
        val POPUP_MARGIN = SizeUtils.dp2px(16f)
    }
}
