/*
 * FrameLayout whose background is a rounded bubble with a curved pointer, the anchor, painted
 * before its children. The colour, anchor size and corner radius start from defaults, with the
 * colour switched on e.H(), and each can be overridden by a NotePopupBgView styleable attribute.
 * direction decides whether the anchor sits below the body, above it or is left out. anchorX
 * places the anchor's tip horizontally. On each draw, draw() sets the body rectangle and three of
 * the seven anchor points. drawBubble() then derives the other four control points and fills the
 * two cubic curves that form the anchor.
 */
package com.example.newbiechen.ireader.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout
import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.c_2
import com.bumptech.glide.e
import org.elvanor.book.R

class NotePopupBgView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    var anchorX = 0f
        set(value) {
            var valueX = value
            val screenWidth = SizeUtils.measureView(this)[0]
            // The bounds keep the anchor clear of the rounded corners. With anchorWidth 36 and
            // cornerRadius 13 they are 31 and SizeUtils.measureView(this)[0] - 31. If the first is not smaller
            // than SizeUtils.measureView(this)[0], the value is stored as given.
            if (screenWidth > anchorWidth / 2 + cornerRadius) {
                valueX = c_2.g(
                    value,
                    anchorWidth / 2 + cornerRadius,
                    screenWidth - anchorWidth / 2 - cornerRadius
                )
            }
            // The setter does not invalidate, so a new anchorX appears on the next draw.
            field = valueX
        }
    private val rect = RectF()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val path = Path()
    /**
     * The 13, 9 and 36 dp defaults are vars because init may replace them with attribute values.
     */
    private var cornerRadius = SizeUtils.dp2px(13f).toFloat()
    private var anchorHeight = SizeUtils.dp2px(9f).toFloat()
    private var anchorWidth = SizeUtils.dp2px(36f).toFloat()
    /**
     * draw() sets indices 0, 3 and 6 as the anchor's two base ends and its tip. drawBubble()
     * computes 1, 2, 4 and 5 as curve control points.
     */
    private val points = Array<PointF>(7) { PointF(0f, 0f) }

    // 0: anchor below the bubble, 2: anchor above it, other values: no anchor
    var direction = 2
        set(value) {
            field = value
            d0_2.r0(0, this)
            val anchorHeight = anchorHeight
            if (value == 0) {
                d0_2.p0(anchorHeight.toInt(), this)
            } else if (value == 2) {
                d0_2.s0(anchorHeight.toInt(), this)
            }
            invalidate()
        }

    init {
        setWillNotDraw(false)
        // One of two fixed colours is chosen: -0xd3d3d4 when e.H() returns true, -0xf2f2f3
        // otherwise.
        paint.color = (-0xf2f2f3).takeUnless { e.H() } ?: -0xd3d3d4
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.NotePopupBgView)
        // Each attribute overrides its default only when present in the XML.
        if (typedArray.hasValue(R.styleable.NotePopupBgView_bg_color)) {
            paint.color = typedArray.getColor(R.styleable.NotePopupBgView_bg_color, paint.color)
        }
        if (typedArray.hasValue(R.styleable.NotePopupBgView_anchor_width)) {
            anchorWidth =
                typedArray.getDimension(R.styleable.NotePopupBgView_anchor_width, anchorWidth)
        }
        if (typedArray.hasValue(R.styleable.NotePopupBgView_anchor_height)) {
            anchorHeight =
                typedArray.getDimension(R.styleable.NotePopupBgView_anchor_height, anchorHeight)
        }
        if (typedArray.hasValue(R.styleable.NotePopupBgView_corner_radius)) {
            cornerRadius =
                typedArray.getDimension(R.styleable.NotePopupBgView_corner_radius, cornerRadius)
        }
        typedArray.recycle()

        // A property initializer sets the backing field without running the setter. This
        // assignment runs the setter, so it uses the anchor height read from the attributes.
        direction = 2
    }

    // Draws the rounded body and the curved anchor through points[0], points[3] and points[6]
    fun drawBubble(canvas: Canvas?) {
        // With a null canvas, the path is still rebuilt but nothing is drawn.
        if (canvas != null) {
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)
        }
        // With anchorWidth 36, anchorX 100 and anchorHeight 9 in direction 2, the points 0, 3 and
        // 6 are (82,9), (100,0) and (118,9). The control points then come out as (91,9), (96,0),
        // (104,0) and (109,9). These give flat tangents at the base and at the tip.
        points[1].x = points[0].x + anchorWidth / 4
        points[1].y = points[0].y
        points[2].x = points[3].x - anchorWidth / 9
        points[2].y = points[3].y
        points[4].x = points[3].x + anchorWidth / 9
        points[4].y = points[3].y
        points[5].x = points[6].x - anchorWidth / 4
        points[5].y = points[6].y
        path.reset()
        path.moveTo(points[0].x, points[0].y)
        path.cubicTo(
            points[1].x, points[1].y,
            points[2].x, points[2].y,
            points[3].x, points[3].y
        )
        path.cubicTo(
            points[4].x, points[4].y,
            points[5].x, points[5].y,
            points[6].x, points[6].y
        )
        // Closing joins points[6] back to points[0] along the base, which lies on the body's edge.
        path.close()
        canvas?.drawPath(path, paint)
    }

    override fun draw(canvas: Canvas) {
        when (direction) {
            0 -> {
                // The body ends at height minus paddingBottom. The anchor's base sits on that edge
                // and its tip touches the view's bottom.
                rect[0f, 0f, width.toFloat()] = height.toFloat() - paddingBottom
                points[0].x = anchorX - anchorWidth / 2
                points[0].y = rect.height()
                points[3].x = anchorX
                points[3].y = height.toFloat()
                points[6].x = anchorX + anchorWidth / 2
                points[6].y = rect.height()
                drawBubble(canvas)
            }
            2 -> {
                // The body starts at paddingTop, while the anchor's base is at y = anchorHeight
                // and its tip at 0. The two line up only when paddingTop equals anchorHeight.
                rect[0f, paddingTop.toFloat(), width.toFloat()] = height.toFloat()
                points[0].x = anchorX - anchorWidth / 2
                points[0].y = anchorHeight
                points[3].x = anchorX
                points[3].y = 0f
                points[6].x = anchorX + anchorWidth / 2
                points[6].y = anchorHeight
                drawBubble(canvas)
            }
            else -> {
                rect[0f, 0f, width.toFloat()] = height.toFloat()
                // Any other direction fills the whole view with the rounded body and draws no
                // anchor.
                canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)
            }
        }
        // The bubble is painted first so that the children draw over it.
        super.draw(canvas)
    }
}
