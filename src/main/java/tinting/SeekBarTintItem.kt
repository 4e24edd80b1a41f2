package tinting

import android.content.res.ColorStateList
import android.content.res.Resources
import android.util.TypedValue
import android.widget.SeekBar
import theme.ThemeAttributeApplier

/**
 * Tints a seek bar's progress and thumb with the colour that the new theme gives to [attrId].
 */
class SeekBarTintItem(private val seekBar: SeekBar?, private val attrId: Int) : ThemeAttributeApplier() {
    override fun applyTheme(resId: Int, newTheme: Resources.Theme) {
        val value = TypedValue()
        newTheme.resolveAttribute(attrId, value, true)
        val tint = ColorStateList.valueOf(value.data)
        seekBar?.progressTintList = tint
        seekBar?.thumbTintList = tint
    }
}
