/*
 * Returns a new AppUpdater bound to the About activity each time it is invoked, so it can be
 * passed to lazy.
 */
package org.elvanor.more

import org.elvanor.arch.app.AppUpdater

class AppUpdaterFactory(
    private val activity: AboutAppActivity
) : () -> AppUpdater {

    override fun invoke(): AppUpdater {
        return AppUpdater(activity)
    }
}
