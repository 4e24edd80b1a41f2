/*
 * Stateless action that calls SyncManager.syncBooks with true.
 */
package org.elvanor.cag.app

import org.elvanor.book.util.SyncManager

internal object UserAllowSyncAction : () -> Unit {

    override fun invoke() {
        SyncManager.syncBooks(true)
    }
}
