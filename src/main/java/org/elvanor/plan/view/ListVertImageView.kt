/*
 * Shows a themed, center-cropped image with 2dp rounded corners, always half as tall as the width
 * the parent offers. Every constructor runs initView, which applies the mask color filter, and
 * onThemeChanged reapplies it.
 */
package org.elvanor.plan.view

import android.widget.ImageView.ScaleType
import android.content.Context
import android.util.AttributeSet
import carbon.widget.ImageView
import com.blankj.utilcode.util.SizeUtils
import theme.ThemeAware
import org.elvanor.arch.util.applyMaskColorFilter

class ListVertImageView : ImageView, ThemeAware {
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

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Takes the spec's size whatever its mode, so an UNSPECIFIED spec can give 0. A 720px
        // width gives a 360px height.
        val maxWidth = MeasureSpec.getSize(widthMeasureSpec)
        setMeasuredDimension(maxWidth, maxWidth / 2)
    }
}
