/*
 * Measures an image view at the full size of the width spec, with its height scaled by the
 * drawable's intrinsic aspect ratio. The mode of either spec is not consulted. With no drawable,
 * the view measures as a normal ImageView.
 */
package carbon.custom

import android.content.Context
import android.util.AttributeSet
import android.view.View
import carbon.widget.ImageView
import kotlin.math.ceil

class FitWidthImageView : ImageView {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr)

    /**
     * The deprecated accessors below forward to maxHeight and maxWidth.
     */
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

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val d = drawable
        if (d != null) {
            // height follows the drawable's aspect ratio, rounded up
            val width = View.MeasureSpec.getSize(widthMeasureSpec)
            // For example, a width of 1000 with a 640x360 drawable gives ceil(562.5) = 563. A
            // drawable that reports -1 for both intrinsic sizes yields a square.
            val height = ceil((width.toFloat() * d.intrinsicHeight).toDouble() / d.intrinsicWidth).toInt()
            setMeasuredDimension(width, height)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
