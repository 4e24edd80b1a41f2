/*
 * Measures an image view so that, when the parent fixes the height exactly, the width follows the
 * bitmap's aspect ratio. Other height modes and non-bitmap drawables fall back to the normal
 * ImageView measure. The deprecated maximum-size accessors forward to maxHeight and maxWidth.
 */
package carbon.custom

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.View
import carbon.widget.ImageView

class FitHeightImageView : ImageView {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr)

    /**
     * Each deprecated accessor below just forwards to the matching maxHeight or maxWidth call.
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
        // Only an EXACTLY height drives the ratio; AT_MOST and UNSPECIFIED heights measure as
        // usual.
        if (View.MeasureSpec.getMode(heightMeasureSpec) != View.MeasureSpec.EXACTLY) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        if (drawable != null && drawable is BitmapDrawable) {
            val bitmap = (drawable as BitmapDrawable).bitmap
            val height = View.MeasureSpec.getSize(heightMeasureSpec)
            // Integer math truncates, and the width spec is ignored. For example, a 1920x1080
            // bitmap at a 300 px height gives 1920*300/1080 = 533 px.
            val width = bitmap.width * height / bitmap.height
            setMeasuredDimension(width, height)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
