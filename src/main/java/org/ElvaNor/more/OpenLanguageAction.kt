package org.elvanor.more

import com.blankj.utilcode.util.d0_2
import org.elvanor.arch.app.LanguageActivity

/**
 * Opens the language screen. This action logs no event.
 */
object OpenLanguageAction : () -> Unit {
    override fun invoke() {
        d0_2.C0(LanguageActivity::class.java)
    }
}
