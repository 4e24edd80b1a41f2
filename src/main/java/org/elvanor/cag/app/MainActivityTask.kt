/*
 * Delayed action for MainActivity: type 0 dismisses the update dialog, any other type resets
 * backPressedOnce.
 */
package org.elvanor.cag.app

class MainActivityTask(private val activity: MainActivity, private val type: Int) :
    Runnable {

    override fun run() {
        when (type) {
            0 -> {
                activity.updateDialog?.dismiss()
            }

            else -> {
                activity.backPressedOnce = false
            }
        }
    }
}
