/*
 * Shows a solid-color block in a themed, rounded image view whose size comes from the screen
 * width, not from the parent's measure specs. Every constructor runs initView, which sets an
 * opaque placeholder color, a 4dp corner radius and the mask color filter. onThemeChanged
 * reapplies that filter. onMeasure takes the width from realWidth and multiplies it by scale for
 * the height, and both depend on pad versus phone and on orientation. setColor replaces the block
 * with another solid color.
 */
package org.elvanor.plan.view

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import carbon.widget.ImageView
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import theme.ThemeAware
import org.elvanor.arch.util.AppUtils
import org.elvanor.arch.util.applyMaskColorFilter

class CategoryImageView : ImageView, ThemeAware {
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
        setImageDrawable(ColorDrawable(0xFFB9C0CA.toInt()))
        setCornerRadius(SizeUtils.dp2px(4f).toFloat())
        applyMaskColorFilter()
    }

    /**
     * Splits the screen width, minus fixed dp margins, into columns. For example, on a portrait
     * phone 1080px wide at density 3, 168dp is 504px, so the width is (1080 - 504) / 4 = 144.
     */
    private val realWidth: Int get() =
        if (AppUtils.isPad) {
            (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(64f)) / 2
        } else {
            if (ScreenUtils.isPortrait()) {
                (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(168f)) / 4
            } else {
                (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(176f)) / 4
            }
        }

    private val scale get() =
        if (AppUtils.isPad) {
            0.41025642f
        } else {
            if (ScreenUtils.isPortrait()) {
                0.48f
            } else {
                0.33962265f
            }
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val realWidth = realWidth
        // The height is truncated to an Int: 144 * 0.48 = 69.12 gives 69.
        setMeasuredDimension(realWidth, (realWidth * scale).toInt())
    }

    fun setColor(color: Int) {
        setImageDrawable(ColorDrawable(color))
    }
}
