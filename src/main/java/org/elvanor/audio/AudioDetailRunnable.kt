/*
 * Deferred actions on AudioDetailActivity chosen by kind: 0 shows content or updates the empty
 * state depending on whether tracks exist, 1 shows content, and any other kind refreshes the album
 * from the server.
 */
package org.elvanor.audio

import org.elvanor.audio.AudioRoom.AudioDataSource

class AudioDetailRunnable : Runnable {

    val activity: AudioDetailActivity

    val kind: Int

    constructor(activity: AudioDetailActivity, kind: Int) {
        this.activity = activity
        this.kind = kind
    }

    override fun run() {
        when (kind) {
            0 -> {
                if (activity.tracks == null || activity.tracks!!.isEmpty()) {
                    activity.updateContentState()
                } else {
                    activity.showContent()
                }
            }

            1 -> activity.showContent()

            else -> AudioDataSource.getInstance().refreshAlbumServerData(activity.album)
        }
    }
}
