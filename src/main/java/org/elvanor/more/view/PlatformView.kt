/*
 * Lays out one clickable icon per item of a SelectableListHolder in a wrapping flex layout.
 * Spacing and icon size are read from XML attributes when any constructor runs. The gaps come from
 * transparent divider drawables, not margins. setImageViews rebuilds every child on each call.
 */
package org.elvanor.more.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.ImageView
import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.SizeUtils
import com.google.android.flexbox.FlexboxLayout
import app.events.InstrumentUtils
import app.listener.ListClickListener
import org.elvanor.more.ImageViewDrawableTarget
import org.elvanor.more.R
import org.elvanor.more.SelectableListHolder
import org.elvanor.router.model.AboutUsModel

open class PlatformView : FlexboxLayout {

    var horiSpacing: Float = 0.0f
    var vertSpacing: Float = 0.0f
    var itemSize: Float = 0.0f

    constructor(context: Context) : super(context) {
        applyAttributes(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        applyAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        applyAttributes(context, attrs)
    }

    /**
     * Clears existing children first, so a second call replaces the icons rather than adding to
     * them. Every item must be an AboutUsModel.AboutLinkBean or the cast throws. The index given
     * to the click listener is the item's position in holder.items.
     */
    open fun setImageViews(holder: SelectableListHolder) {
        removeAllViews()
        for (index in 0..<(holder as SelectableListHolder).items.size) {
            ImageView(context).also { img ->
                img.background = d0_2.F0(android.R.attr.actionBarItemBackground)
                // Each icon is itemSize pixels square; the 42dp default at density 2.0 gives 84
                // px.
                addView(img, itemSize.toInt(), itemSize.toInt())

                img.setOnClickListener(ListClickListener(holder, img, index, 4))
                // The target is passed true only when the item's link contains the substring
                // wordpress.
                InstrumentUtils.requestManagerForView(img)
                    .asDrawable()
                    .load((holder.items[index] as AboutUsModel.AboutLinkBean).image)
                    .placeholder(R.drawable.ic_platform_default)
                    .dontAnimate()
                    .into(
                        ImageViewDrawableTarget((holder.items[index] as AboutUsModel.AboutLinkBean).link.contains("wordpress"),
                        img)
                    )
            }
        }
    }

    fun applyAttributes(context: Context, attrs: AttributeSet?) {
        setFlexWrap(1)
        setAlignItems(1)

        // The defaults apply when attrs is null, as in the one-argument constructor, or when an
        // attribute is absent: 24dp for each spacing and 42dp for the icon.
        val array = context.obtainStyledAttributes(attrs, R.styleable.PlatformView)
        horiSpacing = array.getDimension(R.styleable.PlatformView_horiSpacing, SizeUtils.dp2px(24.0f).toFloat())
        vertSpacing = array.getDimension(R.styleable.PlatformView_vertSpacing, SizeUtils.dp2px(24.0f).toFloat())
        itemSize = array.getDimension(R.styleable.PlatformView_size, SizeUtils.dp2px(42.0f).toFloat())
        array.recycle()

        // Vertical dividers sit between items of one line, so they take horiSpacing. Horizontal
        // dividers sit between wrapped lines and take vertSpacing.
        setShowDivider(2)
        dividerDrawableVertical = GradientDrawable().apply {
            setColor(Color.TRANSPARENT)
            setSize(horiSpacing.toInt(), horiSpacing.toInt())
        }
        dividerDrawableHorizontal = GradientDrawable().apply {
            setColor(Color.TRANSPARENT)
            setSize(vertSpacing.toInt(), vertSpacing.toInt())
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

}
