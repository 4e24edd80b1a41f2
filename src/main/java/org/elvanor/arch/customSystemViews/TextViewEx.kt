/*
 * An AppCompatTextView that sets a default line-spacing multiplier unless XML supplies one. When
 * AppUtils calls for them, it also forces right-to-left direction and the custom typeface. It
 * formats only plain, non-Spanned text and suppresses scrolling while LinkMovementMethod is set.
 */
package org.elvanor.arch.customSystemViews

import android.content.Context
import android.graphics.Rect
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.bumptech.glide.e
import org.elvanor.arch.util.AppUtils

open class TextViewEx : AppCompatTextView {

    private var customLineSpacing = false
    private var lineSpacingFactor = 0f

    @JvmOverloads
    constructor(context: Context, set: AttributeSet? = null, defStyle: Int = android.R.attr.textViewStyle)
            : super(context, set, defStyle) {

        customLineSpacing = true
        e.J(this, set, defStyle)
        customLineSpacing = true
        // Only android:lineSpacingMultiplier is requested, so index 0 of the result is that
        // attribute.
        val ta = context.obtainStyledAttributes(set, intArrayOf(android.R.attr.lineSpacingMultiplier))
        // A multiplier set in XML is kept as it is
        if (ta.hasValue(0)) {
            customLineSpacing = false
        }
        ta.recycle()

        // With alternate spacing the multiplier is 1.3; otherwise it is 1.26. The current extra
        // spacing is kept in both cases.
        if (customLineSpacing) {
            lineSpacingFactor = if (AppUtils.usesAlternateLineSpacing()) {
                1.3f
            } else {
                1.26f
            }
            setLineSpacing(lineSpacingExtra, lineSpacingFactor)
        }

        @Suppress("UNUSED_VARIABLE") run {
            val textBounds = Rect()
            val drawableBounds = Rect()
        }

        if (AppUtils.isRtl()) {
            this.textDirection = View.TEXT_DIRECTION_RTL
        }

        if (AppUtils.usesCustomTypeface()) {
            val n = AppUtils.getCustomTypeface()
            typeface = n
        }

    }

    /**
     * The shared LinkMovementMethod instance is compared by reference. While it is set, scroll
     * requests are dropped; any other movement method scrolls as usual.
     */
    final override fun scrollTo(x: Int, y: Int) {
        if (movementMethod != LinkMovementMethod.getInstance()) {
            super.scrollTo(x, y)
        }
    }

    /**
     * Spanned text is passed through untouched so that its spans are never handed to
     * AppUtils.formatText. Null is also passed on as it is.
     */
    final override fun setText(text: CharSequence?, type: TextView.BufferType) {
        super.setText(if (text != null && text !is Spanned) AppUtils.formatText(text) else text, type)
    }

}
