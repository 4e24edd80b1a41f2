/*
 * Opens the language screen from the arch module when invoked, with no event logged.
 */
package org.elvanor.more

import com.blankj.utilcode.util.ActivityUtils
import org.elvanor.arch.app.LanguageActivity

object OpenLanguageAction : () -> Unit {
    override fun invoke() {
        ActivityUtils.startActivity(LanguageActivity::class.java)
    }
}
