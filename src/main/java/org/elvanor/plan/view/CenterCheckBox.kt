/*
 * Acts as an image-only checkbox that shows one of two drawables depending on a checked flag. The
 * unchecked drawable is whatever image the superclass constructor left on the view. The checked
 * one comes from the checkDrawable styleable attribute and falls back to the unchecked one. A
 * click toggles the flag, and setChecked and toggle only swap the displayed drawable.
 * refreshDrawable also tints the unchecked drawable, but only while AppUtils.shouldTintIcons() is
 * true.
 */
package org.elvanor.plan.view

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.widget.Checkable
import android.widget.CompoundButton
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.blankj.utilcode.util.Utils
import checkable.CheckableItem
import org.elvanor.arch.R.color
import org.elvanor.arch.util.AppUtils
import org.elvanor.plan.R.styleable

class CenterCheckBox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) :
    AppCompatImageView(context, attrs, defStyleAttr), Checkable, CheckableItem {

    companion object {
        const val UNCHECKED_STATE = 0
    }

    var onCheckedChangeListener: CompoundButton.OnCheckedChangeListener? = null

    /**
     * Read-only view of the same listener stored in onCheckedChangeListener.
     */
    val checkedChangeListener: CompoundButton.OnCheckedChangeListener? get() = onCheckedChangeListener
    private var checked = false
    private val uncheckedDrawable: Drawable?
    private val checkedDrawable: Drawable?

    init {
        scaleType = ImageView.ScaleType.CENTER_INSIDE
        // Captures the image that the superclass constructor set from the layout's src, or null
        // when none was given.
        uncheckedDrawable = drawable
        val a = context.obtainStyledAttributes(attrs, styleable.CenterCheckBox)
        // Without the attribute both states share one drawable, so checking the box changes
        // nothing visible.
        checkedDrawable = a.getDrawable(styleable.CenterCheckBox_checkDrawable)
            ?: uncheckedDrawable
        a.recycle()
        // Clicks flip the state through toggle, replacing any click listener set earlier.
        setOnClickListener { toggle() }
        if (AppUtils.shouldTintIcons()) {
            refreshDrawable()
        }
    }

    override fun isChecked(): Boolean {
        return checked
    }

    fun getCheckDrawable(): Drawable? {
        return checkedDrawable
    }

    fun refreshDrawable() {
        if (AppUtils.shouldTintIcons()) {
            // Only the unchecked drawable gets the icon tint
            uncheckedDrawable?.also {
                val tint = ContextCompat.getColor(Utils.getApp(), color.plan_detail_pad_icon_tint)
                // API 21 and below apply a SRC_IN color filter directly, and later levels tint
                // through DrawableCompat.
                if (Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    it.setColorFilter(tint, PorterDuff.Mode.SRC_IN)
                } else {
                    DrawableCompat.wrap(it).setTint(tint)
                }
            }

            // Resets the image so the view shows the drawable for the current state after tinting.
            if (checked) {
                setImageDrawable(checkedDrawable)
            } else {
                setImageDrawable(uncheckedDrawable)
            }
            invalidate()
        }
    }

    override fun setChecked(checked: Boolean) {
        this.checked = checked
        setImageDrawable(if (this.checked) checkedDrawable else uncheckedDrawable)
    }

    /**
     * Flips the flag and swaps the image without running the tint step from refreshDrawable.
     */
    override fun toggle() {
        checked = !checked
        setImageDrawable(if (checked) checkedDrawable else uncheckedDrawable)
    }
}
