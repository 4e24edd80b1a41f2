/*
 * Callback Action that refreshes the given ListVideoPlayerActivity, with every mode value doing
 * the same refresh.
 */
package org.elvanor.video.player

import callback.Action

class ListVideoPlayerTask(private val activity: ListVideoPlayerActivity, private val mode: Int) : Action {

    override fun run() {
        when (mode) {
            0 -> activity.refresh()
            else -> activity.refresh()
        }
    }
}
