/*
 * On a failed app-start request, refreshes chat visibility and checks for updates without update
 * info.
 */
package org.elvanor.cag.app

internal class AppStartErrorBlock(private val activity: MainActivity) : (Int,
        String) -> Unit {

    override fun invoke(code: Int, error: String) {
        activity.updateChatVisibility()
        activity.moreHelper.appUpdater.checkUpdate(null)
    }
}
