/*
 * Invoking this object as a no-argument function delegates to the util package's cleanAppData.
 */
package org.elvanor.more

import org.elvanor.more.util.MoreUtils

internal object ClearAppDataAction : () -> Unit {
    override fun invoke() {
        clearAppData()
    }

    private fun clearAppData() {
        org.elvanor.more.util.cleanAppData()
    }
}
