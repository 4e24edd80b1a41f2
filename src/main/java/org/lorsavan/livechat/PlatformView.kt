/*
 * Lays out wrapping rows of square platform icons. readAttributes loads spacing and item size from
 * XML, then installs transparent divider drawables that act as gaps only between items.
 * setImageViews rebuilds all children from marker.extra.other and wires each to a
 * ListClickListener carrying its index.
 */
package org.lorsavan.livechat

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.ImageView
import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.SizeUtils
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayout
import app.listener.ListClickListener

open class PlatformView : FlexboxLayout {

    private var horizontalSpacing = 0f
    private var verticalSpacing = 0f
    private var itemSize = 0f

    /**
     * Runs before each constructor body, so wrap mode and end alignment are set before
     * readAttributes reads the spacing.
     */
    init {
        setFlexWrap(FlexWrap.WRAP)
        setAlignItems(AlignItems.FLEX_END)
    }

    constructor(context: Context) : super(context) {
        readAttributes(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        readAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        readAttributes(context, attrs)
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.PlatformView)

        // Each value falls back to a dp default when the attribute is absent: 24dp gaps and 42dp
        // items.
        horizontalSpacing = ta.getDimension(R.styleable.PlatformView_horiSpacing, SizeUtils.dp2px(24f).toFloat())
        verticalSpacing = ta.getDimension(R.styleable.PlatformView_vertSpacing, SizeUtils.dp2px(24f).toFloat())
        itemSize = ta.getDimension(R.styleable.PlatformView_size, SizeUtils.dp2px(42f).toFloat())

        ta.recycle()

        setShowDivider(SHOW_DIVIDER_MIDDLE)
        // The vertical divider separates items within a row, so it is sized by the horizontal
        // spacing; the horizontal divider separates rows and uses the vertical spacing.
        setDividerDrawableVertical(GradientDrawable().apply {
            setColor(Color.TRANSPARENT)
            setSize(horizontalSpacing.toInt(), horizontalSpacing.toInt())
        })

        setDividerDrawableHorizontal(GradientDrawable().apply {
            setColor(Color.TRANSPARENT)
            setSize(verticalSpacing.toInt(), verticalSpacing.toInt())
        })
    }

    /**
     * 设置IconView，点击事件
     */
    fun setImageViews(marker: PlatformImageBinder) {
        // Clears the earlier icons so that repeated calls don't stack duplicates.
        removeAllViews()
        for (index in 0 until marker.extra.other.size) {
            val v = ImageView(context)
            v.background = d0_2.F0(R.attr.actionBarItemBackground)
            addView(v, itemSize.toInt(), itemSize.toInt())
            v.setOnClickListener(ListClickListener(marker, v, index, 1))
            val json = marker.extra.other[index]
            if (json.platform == "chat") {
                v.setImageResource(R.drawable.ic_live_chat_space)
            } else {
                // If callback is null, the icon stays blank but still responds to clicks.
                marker.callback?.invoke(v, json.icon)
            }
        }
    }

}
