package org.elvanor.plan.view

import android.widget.ImageView.ScaleType
import android.content.Context
import android.util.AttributeSet
import carbon.widget.ImageView
import com.blankj.utilcode.util.d0_2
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
        setCornerRadius(d0_2.h(2f).toFloat())
        applyMaskColorFilter()
    }

    /**
     * Width is a fixed fraction of d0_2.z(). For example, 1000 on the 0.39 branch gives width 390.
     */
    private val realWidth: Int get() =
        if (AppUtils.isPad) {
            (d0_2.z().toFloat() * 0.8f).toInt()
        } else {
            if (d0_2.T()) {
                (d0_2.z().toFloat() * 0.39f).toInt()
            } else {
                (d0_2.z().toFloat() * 0.35f).toInt()
            }
        }

    /**
     * Specs are ignored. Height is half the width, so 390 gives 195.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val realWidth = realWidth
        setMeasuredDimension(realWidth, realWidth / 2)
    }
}
