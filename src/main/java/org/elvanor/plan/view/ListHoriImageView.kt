/*
 * Themed rounded image view that sizes itself from the screen width, not from its parent. Each
 * constructor runs initView, which sets center-crop scaling, a 2dp corner radius and the mask
 * color filter, and onThemeChanged reapplies that filter on theme changes. onMeasure reads
 * realWidth once and derives the height from it, so the size depends only on device type and
 * orientation.
 */
package org.elvanor.plan.view

import android.widget.ImageView.ScaleType
import android.content.Context
import android.util.AttributeSet
import carbon.widget.ImageView
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import theme.ThemeAware
import org.elvanor.arch.util.AppUtils
import org.elvanor.arch.util.applyMaskColorFilter

class ListHoriImageView : ImageView, ThemeAware {
    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        initView()
    }

    override fun onThemeChanged() {
        applyMaskColorFilter()
    }

    fun initView() {
        scaleType = ScaleType.CENTER_CROP
        setCornerRadius(SizeUtils.dp2px(2f).toFloat())
        applyMaskColorFilter()
    }

    private val realWidth: Int
        get() {
            // The pad branch is already an Int from integer division, so the trailing toInt only
            // truncates the phone branches' Double result.
            return if (AppUtils.isPad) {
                (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(64f)) / 2
            } else {
                // Computed as a Double and truncated at the end. For example, if ScreenUtils.getScreenWidth() is 1080
                // and SizeUtils.dp2px(120f) is 360, then 720 / 4.5 gives width 160 and height 80.
                if (ScreenUtils.isPortrait()) {
                    (ScreenUtils.getScreenWidth().toDouble() - SizeUtils.dp2px(120f)) / 3.5f
                } else {
                    (ScreenUtils.getScreenWidth().toDouble() - SizeUtils.dp2px(120f)) / 4.5f
                }
            }.toInt()
        }

    /**
     * Specs are ignored. Height is always half the width, rounded down.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The getter is read once, so width and height come from the same screen state.
        val realWidth = realWidth
        setMeasuredDimension(realWidth, realWidth / 2)
    }
}
