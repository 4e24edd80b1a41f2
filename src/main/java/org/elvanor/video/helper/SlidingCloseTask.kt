/*
 * End action for SlidingCloseHelper's slide-down animation and related posted work. Every mode
 * clears the helper's closing flag. Mode 0, which is passed when the close animation ends, also
 * finishes the activity.
 */
package org.elvanor.video.helper

class SlidingCloseTask(
    private val helper: SlidingCloseHelper,
    private val mode: Int
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                helper.closing = false
                helper.activity?.finish()
                // Zero animations suppress the default exit transition, since the content has
                // already slid off screen.
                helper.activity?.overridePendingTransition(0, 0)
            }
            1 -> {
                helper.closing = false
            }
            else -> {
                helper.closing = false
            }
        }
    }
}
