/*
 * Calls the activity's onUserAllowSync each time it is invoked.
 */
package org.elvanor.cag.app

internal class OnCreateUserAllowSyncRef(
    private val receiver: MainActivity,
) : () -> Unit {

    override fun invoke() {
        receiver.onUserAllowSync()
    }
}
