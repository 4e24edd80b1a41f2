/*
 * Applies AppUtils immersive window setup to whatever Window it receives.
 */
package org.elvanor.book

import android.view.Window
import org.elvanor.arch.util.AppUtils

object ReadPositionWindowAction : (Window) -> Unit {
    override fun invoke(it: Window) {
        AppUtils.setImmersiveWindow(it)
    }
}
