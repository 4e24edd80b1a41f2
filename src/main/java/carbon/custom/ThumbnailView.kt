/*
 * An image view that keeps a width-to-height ratio and draws a duration badge in its bottom end
 * corner. The badge is a rounded rectangle holding an optional icon and text. Construction sets dp
 * defaults first, then runs the shared default styler if one is set, then lets XML attributes
 * override both. Setting duration, textSize, ratio or the icon invalidates the view so that onDraw
 * redraws the badge. onMeasure derives the height from the width spec and ratio whenever a
 * drawable is present.
 */
package carbon.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import androidx.core.view.ViewCompat
import carbon.R
import carbon.widget.ImageView
import com.facebook.appevents.cloudbridge.d_2
import app.util3.CodelessEventsSetup
import app.util.CommonUtils
import kotlin.math.ceil

open class ThumbnailView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ImageView(context, attrs, defStyleAttr) {

    /**
     * A null or empty value hides the badge.
     */
    var duration: String? = null
        /**
         * Renamed on the JVM to assignDuration so it does not clash with the explicit setDuration
         * below, which has the same signature.
         */
        @JvmName("assignDuration")
        set(value) {
            field = value
            invalidate()
        }

    /** Sets the duration text drawn over the thumbnail. */
    fun setDuration(value: String?) {
        duration = value
    }

    private var iconDrawable: Drawable? = null

    /**
     * The initializer writes the backing field directly, skipping the setter, so init assigns the
     * value again to push it into paint.
     */
    var textSize: Float = CommonUtils.dpToPx(12)
        set(textSize) {
            field = textSize
            paint.textSize = textSize
            invalidate()
        }

    /**
     * One paint serves both the badge background and the text; onDraw switches its color between
     * the two.
     */
    val paint: TextPaint by lazy { TextPaint(Paint.ANTI_ALIAS_FLAG) }
    private val textBounds = Rect()
    private val durationBounds = RectF()

    /**
     * Width divided by height; -1 turns off ratio sizing in onMeasure.
     */
    var ratio: Float = 16.0f / 9.0f
        set(value) {
            field = value
            invalidate()
        }

    var textColor: Int = Color.WHITE
    var durationBackground: Int = Int.MIN_VALUE
    var horizontalPadding: Float = 0f
    var verticalPadding: Float = 0f
    var radius: Float = 0f
    var iconPadding: Float = 0f
    var marginEnd: Float = 0f
    var marginBottom: Float = 0f

    init {
        textSize = CommonUtils.dpToPx(12)
        horizontalPadding = CommonUtils.dpToPx(8)
        verticalPadding = CommonUtils.dpToPx(4)
        radius = CommonUtils.dpToPx(2)
        iconPadding = CommonUtils.dpToPx(4)
        marginEnd = CommonUtils.dpToPx(4)
        marginBottom = CommonUtils.dpToPx(4)
        // The styler runs after the dp defaults and before the attributes are read, so XML values
        // override whatever it sets.
        defaultStyler?.style(context, this)
        val a = context.obtainStyledAttributes(attrs, R.styleable.ThumbnailView)
        if (a.hasValue(R.styleable.ThumbnailView_thumbnail_ratio)) {
            val ratioString = a.getString(R.styleable.ThumbnailView_thumbnail_ratio)!!
            // "16:9" gives 16/9 ≈ 1.78, while a plain number such as "1.5" is used as is. Text
            // that does not parse as a float throws NumberFormatException.
            ratio = if (ratioString.contains(":")) {
                val split = ratioString.split(":")
                split[0].toFloat() / split[1].toFloat()
            } else {
                ratioString.toFloat()
            }
        }
        if (a.hasValue(R.styleable.ThumbnailView_text_color)) {
            textColor = a.getColor(R.styleable.ThumbnailView_text_color, textColor)
        }
        if (a.hasValue(R.styleable.ThumbnailView_text_size)) {
            textSize = a.getDimension(R.styleable.ThumbnailView_text_size, textSize)
        }
        if (a.hasValue(R.styleable.ThumbnailView_horizontal_padding)) {
            horizontalPadding = a.getDimension(R.styleable.ThumbnailView_horizontal_padding, horizontalPadding)
        }
        if (a.hasValue(R.styleable.ThumbnailView_vertical_padding)) {
            verticalPadding = a.getDimension(R.styleable.ThumbnailView_vertical_padding, verticalPadding)
        }
        if (a.hasValue(R.styleable.ThumbnailView_duration_radius)) {
            radius = a.getDimension(R.styleable.ThumbnailView_duration_radius, radius)
        }
        if (a.hasValue(R.styleable.ThumbnailView_duration_bg_color)) {
            this.durationBackground = a.getColor(R.styleable.ThumbnailView_duration_bg_color, this.durationBackground)
        }
        if (a.hasValue(R.styleable.ThumbnailView_duration_icon)) {
            this.iconDrawable = a.getDrawable(R.styleable.ThumbnailView_duration_icon)
        }
        if (a.hasValue(R.styleable.ThumbnailView_icon_padding)) {
            iconPadding = a.getDimension(R.styleable.ThumbnailView_icon_padding, iconPadding)
        }
        if (a.hasValue(R.styleable.ThumbnailView_duration_margin_end)) {
            marginEnd = a.getDimension(R.styleable.ThumbnailView_duration_margin_end, marginEnd)
        }
        if (a.hasValue(R.styleable.ThumbnailView_duration_margin_bottom)) {
            marginBottom = a.getDimension(R.styleable.ThumbnailView_duration_margin_bottom, marginBottom)
        }
        a.recycle()
    }

    @Suppress("DEPRECATION")
    @Deprecated("use maxHeight")
    override fun getMaximumHeight(): Int = super.getMaxHeight()

    @Suppress("DEPRECATION")
    @Deprecated("use maxWidth")
    override fun getMaximumWidth(): Int = super.getMaxWidth()

    @Suppress("DEPRECATION")
    @Deprecated("use maxHeight")
    override fun setMaximumHeight(maximumHeight: Int) {
        super.setMaxHeight(maximumHeight)
    }

    @Suppress("DEPRECATION")
    @Deprecated("use maxWidth")
    override fun setMaximumWidth(maximumWidth: Int) {
        super.setMaxWidth(maximumWidth)
    }

    fun getIcon(): Drawable? = iconDrawable

    fun setIcon(icon: Drawable) {
        iconDrawable = icon
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!TextUtils.isEmpty(duration)) {
            val temp = duration!!
            paint.getTextBounds(temp, 0, temp.length, textBounds)
            val width = textBounds.width().toFloat()
            val height = textBounds.height().toFloat()
            val textWidth: Float
            // Badge width example: 60 px of text, 8 px padding on each side, a 24 px icon and a 4
            // px gap give 60 + 16 + 24 + 4 = 104.
            textWidth = if (iconDrawable != null) {
                width + horizontalPadding * 2 + iconDrawable!!.intrinsicWidth + iconPadding
            } else {
                width + (horizontalPadding * 2)
            }
            val freeHeight = verticalPadding * 2 + height
            // In left-to-right layouts, the badge's right edge sits marginEnd in from the view's
            // right edge.
            val defLeft = (this.width - textWidth) - marginEnd
            // in RTL layouts the badge sits at the start margin
            val left = defLeft.takeIf { ViewCompat.getLayoutDirection(this) != ViewCompat.LAYOUT_DIRECTION_RTL } ?: marginEnd
            // The badge bottom sits marginBottom above the view's bottom edge.
            val top: Float = (this.height - freeHeight) - marginBottom
            durationBounds.set(left, top, left + textWidth, top + freeHeight)
            paint.color = durationBackground
            canvas.drawRoundRect(durationBounds, radius, radius, paint)
            paint.color = textColor
            val textX: Float
            textX = if (iconDrawable != null) {
                // With an icon, the text starts after the padding, the icon width and the icon
                // gap.
                durationBounds.left + horizontalPadding + iconDrawable!!.intrinsicWidth + iconPadding
            } else {
                durationBounds.left + horizontalPadding
            }
            // The text baseline sits verticalPadding above the badge bottom.
            val textY = durationBounds.bottom - verticalPadding
            canvas.drawText(temp, textX, textY, paint)
            // draw icon
            if (iconDrawable != null) {
                val drawableLeft = (durationBounds.left + horizontalPadding).toInt()
                // Centers the icon vertically inside the badge.
                val drawableTop = (durationBounds.top + (durationBounds.height() - iconDrawable!!.intrinsicHeight) / 2).toInt()
                iconDrawable!!.setBounds(
                    drawableLeft,
                    drawableTop,
                    iconDrawable!!.intrinsicWidth + drawableLeft,
                    iconDrawable!!.intrinsicHeight + drawableTop
                )
                iconDrawable!!.draw(canvas)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // With no drawable, or with ratio -1, the view measures as a plain ImageView.
        if (drawable == null || ratio == -1.0f) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // For example, a width of 1080 at 16:9 gives ceil(607.5) = 608.
        val height = ceil((width / ratio).toDouble()).toInt()
        setMeasuredDimension(width, height)
    }

    fun setIcon(res: Int) {
        iconDrawable = d_2.s(context, res)
        invalidate()
    }

    companion object {
        @JvmField
        var defaultStyler: CodelessEventsSetup? = null

        /** The default styler under the name the application sets it by. */
        var A: CodelessEventsSetup?
            get() = defaultStyler
            set(value) {
                defaultStyler = value
            }
    }
}

/** Styles a new [view] with the styler's view branch. */
private fun CodelessEventsSetup.style(context: Context, view: android.view.View) = b(context, view)
