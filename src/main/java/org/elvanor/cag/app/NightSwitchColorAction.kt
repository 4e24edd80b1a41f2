/*
 * Tints the switch's start drawable with the text2 color each time it is toggled, whatever the
 * checked value is.
 */
package org.elvanor.cag.app

import android.graphics.PorterDuff
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import org.elvanor.arch.R

internal class NightSwitchColorAction(
    private val scNight: SwitchCompat,
    private val activity: MainActivity,
) : (Boolean) -> Unit {
    
    override fun invoke(checked: Boolean) {
        // Index 0 is the relative start drawable, which is null when none is set, and the call
        // then throws.
        scNight.compoundDrawablesRelative[0]
            .setColorFilter(ContextCompat.getColor(activity, R.color.text2), PorterDuff.Mode.SRC_IN)
    }
}
