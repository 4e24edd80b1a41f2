/*
 * Supplies the main activity as the lifecycle owner each time it is invoked.
 */
package org.elvanor.cag.app

import androidx.lifecycle.LifecycleOwner

internal class AppStartOwnerProvider(
    private val activity: MainActivity,
) : () -> LifecycleOwner {
    
    override fun invoke(): LifecycleOwner = activity
}
