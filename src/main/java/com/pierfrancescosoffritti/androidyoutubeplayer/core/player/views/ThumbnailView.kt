/*
 * Image view that, once it has a drawable, sizes itself 16:9 to the width it is offered and crops
 * the image to fill that box.
 */
package com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import kotlin.math.ceil

class ThumbnailView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    init {
        scaleType = ImageView.ScaleType.CENTER_CROP
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val drawable = drawable
        if(drawable != null) {
            val width: Int = MeasureSpec.getSize(widthMeasureSpec)
            // Height is 9/16 of the width rounded up, e.g. 1080 px wide gives 607.5, so 608; the
            // height spec is ignored. With no drawable the normal measuring applies.
            val height = ceil(9F * width / 16F).toInt()
            setMeasuredDimension(width, height)
        }
        else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
