/*
 * Runs one of two jobs on the MusicService, chosen by mode. Mode 0 restores a saved queue, track
 * index, seek position and media-control fields. Any other mode pauses a ready player and
 * announces the play-state change. Mode 0 sets shuffleEnabled to true at the end, so a later
 * mode-0 run skips the restore while that flag stays set.
 */
package app.callbacks

import com.blankj.utilcode.util.SPUtils
import com.service.MusicService
import com.service.playback.CachingAudioPlayer
import org.elvanor.audio.AudioRoom.AudioDataSource
import api.ApiClient
import org.elvanor.arch.api.entity.Track
import org.elvanor.arch.util.AppUtils
import prefs.PrefsSetup

class PlaybackTask(  private val service : MusicService ,  val mode:Int) :Runnable{

    override fun run() {

        when(mode){
            0 -> {
                // The restore runs only when shuffle is off and the queue is empty. A missing DAO
                // yields an empty list, so no tracks are loaded.
                if (!service.shuffleEnabled && service.playlist.isEmpty()) {

                    // Restore the saved queue and playback state for the current language
                    val lan = AppUtils.getLanguage()

                    val dataSource = AudioDataSource.getInstance()
                    val tracks: List<Track> =
                        dataSource.trackDao?.getPlaylistByKey(dataSource.lan) ?: ArrayList()

                    PrefsSetup.prepare()
                    // -1 marks no saved index. With it, or with no tracks, the queue stays empty,
                    // though the three media-control fields below are still assigned.
                    val trackIndex: Int =
                        SPUtils.getInstance("").getInt("track_index" + lan, -1)

                    PrefsSetup.prepare()
                    val position: Int =
                        SPUtils.getInstance("").getInt("SAVED_POSITION_IN_TRACK" + lan, -1)
                    PrefsSetup.prepare()
                    service.lastAction = SPUtils.getInstance("").getString("MediaControlPlaylistId" + lan, "")
                    PrefsSetup.prepare()
                    service.lastKey = SPUtils.getInstance("").getString("MediaControlPlaylistTitle" + lan, "")
                    PrefsSetup.prepare()
                    service.autoPlay = SPUtils.getInstance("").getBoolean("isMediaControlLocal" + lan, false)
                    if (tracks.size  > 0 && trackIndex != -1) {
                        service.history = ArrayList(tracks)
                       service. playlist= ArrayList(tracks)
                        service.position = trackIndex
                        service.prepareTrack()
                        // Removing any pending message 4 first leaves a single one queued.
                        service.playbackHandler!!.removeMessages(4)
                        service.playbackHandler!!.obtainMessage(4).sendToTarget()
                        // A saved position of 0 or -1 starts the track from the beginning.
                        if (position > 0) {
                           service. seekTo(position)
                        }
                        service.metaPending = true
                        service.sendBroadcastAction("org.ElvaNor.CAG.metachanged")
                        service.sendBroadcastAction("org.ElvaNor.CAG.queuechanged")
                    }
                }
                service.shuffleEnabled = true
            }
            else -> {
                service.ignoreFocus= false
                val player: CachingAudioPlayer? = service.player
                // A null or unready player is left alone, and no broadcast goes out.
                if (player?.isReady() == true) {
                    player.pause()
                    service.updateForAction("org.ElvaNor.CAG.playstatechanged")
                    service.sendBroadcastAction("org.ElvaNor.CAG.playstatechanged")
                }
            }
        }
    }
}
