/*
 * Themed image view with center-crop scaling, a 2dp corner radius and the mask color filter, whose
 * size follows the screen width and ignores its parent. Every constructor calls initView, and
 * onThemeChanged reapplies the filter when the theme changes. Pads take 80 percent of the screen
 * width, and phones take 39 percent in portrait and 35 percent in landscape.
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

class RecommendImageView : ImageView, ThemeAware {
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

    /**
     * Width is a fixed fraction of ScreenUtils.getScreenWidth(). For example, 1000 on the 0.39 branch gives width 390.
     */
    private val realWidth: Int get() =
        if (AppUtils.isPad) {
            (ScreenUtils.getScreenWidth().toFloat() * 0.8f).toInt()
        } else {
            if (ScreenUtils.isPortrait()) {
                (ScreenUtils.getScreenWidth().toFloat() * 0.39f).toInt()
            } else {
                (ScreenUtils.getScreenWidth().toFloat() * 0.35f).toInt()
            }
        }

    /**
     * Specs are ignored. Height is half the width, so 390 gives 195.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The getter is read once, so the width and the half-width height come from the same
        // screen reading, even if orientation changes between reads.
        val realWidth = realWidth
        setMeasuredDimension(realWidth, realWidth / 2)
    }
}
