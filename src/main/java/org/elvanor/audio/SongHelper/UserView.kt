/*
 * Holds a picker listener and offers a helper that recolours a NumberPicker's selection divider to
 * the app's main colour through reflection.
 */
package org.elvanor.audio.SongHelper

import android.graphics.drawable.ColorDrawable
import android.widget.NumberPicker
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.Utils
import org.elvanor.arch.R
import org.elvanor.arch.util.AppUtils

class UserView {
    @JvmField
    var listener: PickerListener? = null

    fun setListener(listener: PickerListener) {
        this.listener = listener
    }

    companion object {
        @JvmStatic
        fun tintPickerDivider(picker: NumberPicker?) {
            // A null picker, or isLimited() reporting true, leaves the picker untouched. The field
            // is set once per child, so a picker with no children is not tinted. Any reflection
            // error is swallowed and the default divider stays.
            if (picker == null || AppUtils.isLimited()) return
            for (i in 0 until picker.childCount) {
                try {
                    val f = picker.javaClass.getDeclaredField("mSelectionDivider")
                    f.isAccessible = true
                    f[picker] = ColorDrawable(ContextCompat.getColor(Utils.getApp(), R.color.main))
                    picker.invalidate()
                } catch (ignored: Exception) {
                }
            }
        }
    }
}
