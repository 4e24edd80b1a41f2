/*
 * Handles the probe request that ExoPlayer sends after a source error on an http URL. A 404
 * response posts PlayerStateRunnable with 6 to the UI thread, and the current track's row state is
 * updated and the track deleted from AudioDataSource. A failed call is reported as an unknown
 * error.
 */
package com.service.playback

import com.blankj.utilcode.util.ThreadUtils
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.elvanor.audio.AudioRoom.AudioDataSource
import org.elvanor.audio.SongHelper.AudioMethodUtil
import tasks.PlayerStateRunnable

class TrackRequestCallback(val player: ExoPlayer) : Callback {

    override fun onResponse(call: Call, response: Response) {
        response.close()
        if (response.code == 404) {
            ThreadUtils.runOnUiThread(PlayerStateRunnable(player, 6))
            val source = AudioDataSource.getInstance()
            // Reads player.track when the response arrives, so a loadTrack that ran in between
            // changes which track is affected.
            player.track?.let { playingTrack ->
                source.trackDao?.apply { updateState(playingTrack.rowId, 0, 0, 1) }
                source.deleteTrack(playingTrack, AudioMethodUtil.instance.isLimitedTrack(playingTrack), false)
            }
        }
    }

    override fun onFailure(call: Call, e: IOException) {
        ExoPlayer.reportUnknownError(player)
    }
}
