/*
 * Supplies the current track's share string each time it is invoked.
 */
package org.elvanor.audio

import app.music.PlaybackController

object TrackShareProvider : () -> String {
    override fun invoke(): String {
        return PlaybackController.getCurrentTrack().share
    }
}
