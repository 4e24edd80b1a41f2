package org.elvanor.audio

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.view.View
import app.events.AudioRoomProvider
import app.callbacks.MusicBinder
import app.music.PlaybackController
import com.service.MusicService
import org.elvanor.arch.api.entity.Track
import org.elvanor.audio.AudioRoom.AudioDataBase
import org.elvanor.audio.AudioRoom.AudioDataSource
import org.elvanor.audio.AudioRoom.MineDataSource
import org.elvanor.startApp
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper

/** The app started with a new audio database (each test has a new data folder): the sources an earlier test opened are forgotten. */
internal fun freshAudioData(): AudioDataSource {
    startApp()
    AudioDataBase.INSTANCE = null
    MineDataSource.instance = null
    AudioDataSource.instance = null
    return AudioDataSource.getInstance()
}

/** [track] saved and played (recorded as the player records a play, on an IO thread), then recent plays opened as "my music"'s recent row opens it, once its page lists the play. */
internal fun openRecentPlaysAfter(source: AudioDataSource, track: Track): AudioRecentActivity {
    source.saveTracks(listOf(track))
    AudioRoomProvider.getMineDataSource().insertRecentPlay(track)
    var waits = 0
    while (AudioDataBase.database.getRecentPlayDao().countRecentPlayTracksAll(source.language) == 0 && waits++ < 250) Thread.sleep(20)
    val screen = Robolectric.buildActivity(AudioRecentActivity::class.java, Intent()).setup().get()
    waits = 0
    while (screen.fragment!!.tracks.isEmpty() && waits++ < 250) { Thread.sleep(20); ShadowLooper.idleMainLooper() }
    return screen
}

/** A music service bound for [app] and handed to the playback controller. Its playback and queue threads are held: what the screens ask of them is checked, not the decoding. */
internal fun bindMusicService(app: Application): MusicService {
    val service = Robolectric.buildService(MusicService::class.java).create().get()
    shadowOf(service.playbackThread!!.looper).pause()
    shadowOf(service.queueThread!!.looper).pause()
    shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, MusicService::class.java), service.onBind(null))
    PlaybackController.service = (service.onBind(null) as MusicBinder).service
    return service
}

/** Plays [tracks] from [index] as an album row's tap sets the queue, then opens the player screen. */
internal fun playAndOpenPlayer(service: MusicService, tracks: List<Track>, index: Int, albumId: String, albumTitle: String): ActivityController<AudioPlayerActivity> {
    PlaybackController.playQueue(ArrayList(tracks), index, false, albumId, albumTitle)
    service.position = index
    val screen = Robolectric.buildActivity(AudioPlayerActivity::class.java).setup()
    ShadowLooper.idleMainLooper()
    return screen
}

/** What the player tests' @After does: the player screen is closed and the service let go. */
internal fun closePlayer(screen: ActivityController<AudioPlayerActivity>?) {
    screen?.pause()?.stop()?.destroy()
    PlaybackController.service = null
}

/** Measures and lays out [view] at 1080 wide and [height] high, then idles the main looper (rows bind). */
internal fun lay(view: View, height: Int = 1600) {
    view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
    view.layout(0, 0, 1080, height)
    ShadowLooper.idleMainLooper()
}
