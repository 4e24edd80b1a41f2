package org.elvanor.cag.app

import androidx.lifecycle.n_2

internal class AppStartOwnerProvider(
    private val activity: MainActivity,
) : () -> n_2 {
    
    /**
     * Returns the activity itself, so the owner lives as long as the activity.
     */
    override fun invoke(): n_2 = activity
}
