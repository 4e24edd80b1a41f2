package com.service

/**
 * Posted by MusicService.handleError: kind 1 goes on to the next track of the queue, any other
 * kind (0 after the third counted error, 2 when there is no next track) stops the player.
 */
class ErrorStepRunnable(private val service: MusicService, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 1) {
            service.openIndex(service.getNextIndex(false), false)
        } else {
            service.player?.stop()
        }
    }
}
