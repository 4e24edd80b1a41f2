package org.elvanor.audio

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.allViews
import carbon.custom.LoadingLayout
import app.events.AudioRoomProvider
import app.callbacks.MusicBinder
import app.music.PlaybackController
import com.service.MusicService
import org.elvanor.arch.api.entity.Track
import org.elvanor.audio.Adapter.AudioDetailAdapter
import org.elvanor.audio.AudioRoom.AudioDataBase
import org.elvanor.audio.AudioRoom.AudioDataSource
import org.elvanor.audio.AudioRoom.MineDataSource
import org.elvanor.startApp
import org.elvanor.home.await
import org.elvanor.arch.util.AppUtils
import app.reader.settings.TipPageSettings
import androidx.recyclerview.widget.RecyclerView
import org.elvanor.audio.fragment.AudioHomeFragment
import org.elvanor.audio.fragment.MineFragment
import org.elvanor.audio.fragment.AudioWholeSearchFragment
import com.lapism.searchview.SearchView
import views.DBUtil
import org.elvanor.cag.app.MainActivity
import org.elvanor.cag.app.SplashActivity
import java.util.concurrent.TimeUnit
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.elvanor.plan.PlanViewUtils

/** The app started with a new audio database (each test has a new data folder): the sources an earlier test opened are forgotten. */
internal fun freshAudioData(): AudioDataSource {
    startApp()
    AudioDataBase.INSTANCE = null
    MineDataSource.instance = null
    AudioDataSource.instance = null
    return AudioDataSource.getInstance()
}

/** The screens the helpers here opened, for the test to close at its end ([closeOpenedScreens]). */
internal val openedScreens = mutableListOf<ActivityController<*>>()

/** Closes the screens the helpers opened: a main screen left open stays the app's foreground listener, and asks for the start again when a later test's screen comes up (its answer then lands in that test). Their mini players' polling, started by a play state broadcast (through a bar's onPlayStateChangeReceived) while a track played, is ended first: no screen ends it when it is left, and the polling would run on into later tests. */
internal fun closeOpenedScreens() {
    openedScreens.asReversed().forEach { screen ->
        screen.get().window.decorView.allViews.filterIsInstance<AudioMusicController>().forEach { it.audioRoomCallback.cancelPolling() }
        screen.pause().stop().destroy()
    }
    openedScreens.clear()
}

/** From the start as a user goes, with a new audio database: the splash screen, then the main screen it opens. */
internal fun startMain(): MainActivity {
    freshAudioData()
    // an earlier test's service is gone with its app: the screens bind this app's own
    PlaybackController.service = null
    TipPageSettings().firstLaunchApp = false
    openedScreens.clear()
    val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().also { openedScreens += it }.get()
    ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
    return Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().also { openedScreens += it }.get()
}

/** From the start, the audio tab as a user sees it ([showAudioTab]). */
internal fun openAudioTab(): AudioHomeFragment = showAudioTab(startMain())

/** [main]'s audio tab chosen, once its loading layout [shows] what is awaited (the tab shows its content a second after the stand-in's answer is stored; the clock goes on in steps, and the window lays out what shows). */
internal fun audioTab(main: MainActivity, shows: (LoadingLayout) -> Boolean): AudioHomeFragment {
    AudioRoomProvider.bottomBar(main).selectedItemId = org.elvanor.cag.R.id.tab_music
    ShadowLooper.idleMainLooper()
    return (main._fragmentSwitcher.currentFragment as AudioHomeFragment).also { home -> await { shows(com.bumptech.glide.e.r(home)!!) } }
}

/** [home] once the page that its shown pager makes as the window lays it out lists the stand-in's albums (stored, read on Room's query thread, then posted to it). */
internal fun sections(home: AudioHomeFragment): AudioHomeFragment =
    home.also { await { home.getAudioFragment()?.homeAdapter?.let { it.hymnAlbums.isNotEmpty() && it.readingAlbums.isNotEmpty() && it.sermonAlbums.isNotEmpty() } == true } }

/** [main]'s audio tab as a user sees it: its sections shown (the loading layout's content) and listing the stand-in's albums. */
internal fun showAudioTab(main: MainActivity): AudioHomeFragment = sections(audioTab(main) { it.isAllHidden })

/** The audio tab's "my music" page, its tab tapped (the page scrolls in). */
internal fun myMusic(home: AudioHomeFragment): MineFragment {
    (com.bumptech.glide.e.z(home)!!.getChildAt(0) as ViewGroup).getChildAt(1).performClick()
    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    return home.getMineFragment()!!
}

/** The audio tab's whole search, opened from its button, on the tab that [tab] names (null: the first), [word] typed: the tab on screen searches it. */
internal fun wholeSearch(home: AudioHomeFragment, word: String, tab: (AudioWholeSearchFragment) -> Int? = { null }): AudioWholeSearchFragment {
    val main = home.requireActivity()
    main.findViewById<View>(R.id.iv_audio_search).performClick()
    ShadowLooper.idleMainLooper()
    lay(main.window.decorView) // the search's pager makes its tab pages as it is laid out
    val search = main.supportFragmentManager.fragments.filterIsInstance<AudioWholeSearchFragment>().single()
    tab(search)?.let { DBUtil.findViewPager(search)!!.setCurrentItem(it, false); lay(main.window.decorView) }
    search.view!!.findViewById<SearchView>(R.id.search_view).mSearchEditText.setText(word)
    return search
}

/** The audio tab's album list. */
internal fun albumRows(home: AudioHomeFragment): RecyclerView = home.getAudioFragment()!!.view!!.findViewById(R.id.rv_audio)

/** Opens the album at [index] of the album row at [row] of the audio tab (its list [albums]: the sermons row's is rv_newest_hymn), once the screen lists its tracks (from the stand-in), laid out by its window. */
internal fun openAlbum(home: AudioHomeFragment, row: Int, index: Int, albums: Int = R.id.rv_audio_album): AudioDetailActivity {
    rowAt(rowAt(albumRows(home), row).itemView.findViewById(albums), index).itemView.performClick()
    val detail = Robolectric.buildActivity(AudioDetailActivity::class.java, shadowOf(home.requireActivity()).nextStartedActivity).setup().also { openedScreens += it }.get()
    val list = detail.findViewById<RecyclerView>(R.id.rv_list)
    var waits = 0
    // the list is attached at once with its footer row only; the tracks follow
    while ((list.adapter as AudioDetailAdapter?)?.trackList.isNullOrEmpty() && waits++ < 500) { Thread.sleep(20); ShadowLooper.idleMainLooper() }
    ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS) // its window lays them out
    return detail
}

/** As a user collects tracks: the hymn book at [book] of the audio tab opened, each track's "more" menu, collect. */
internal fun collect(home: AudioHomeFragment, book: Int, vararg positions: Int) {
    val list = openAlbum(home, 0, book).findViewById<RecyclerView>(R.id.rv_list)
    for (position in positions) {
        PlanViewUtils.findThreeDotIcon(rowAt(list, position)).performClick()
        // The menu follows the track's stored row (read on Room's query thread).
        Thread.sleep(100)
        ShadowLooper.idleMainLooper()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ll_audio_detail_collect).performClick()
    }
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

/** The end of a test that played through the screens' own music service: its player stopped (a tone ends as the clock goes on, and the queue goes round for ever, into later tests) and the service let go. */
internal fun stopPlayback() {
    PlaybackController.service?.let { it.playbackHandler?.removeCallbacksAndMessages(null); it.player?.stop() }
    PlaybackController.service = null
}

/** What the player tests' @After does: the player screen is closed and the service let go. */
internal fun closePlayer(screen: ActivityController<AudioPlayerActivity>?) {
    screen?.pause()?.stop()?.destroy()
    PlaybackController.service = null
}

/** The row at [position] of [list] once a layout shows it (scrolled to if it is not shown; rows that arrive meanwhile bind it again), to be tapped: over half a second after the last tap, which the app's fast-tap guard would drop. */
internal fun rowAt(list: RecyclerView, position: Int): RecyclerView.ViewHolder {
    // the guard's last tap may be an earlier test's, at a later time of that test's clock
    AppUtils.isFastClick()
    ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
    var waits = 0
    while (waits++ < 250) {
        // a list on screen is laid out by its window's next frame
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
        list.findViewHolderForAdapterPosition(position)?.let { return it }
        list.scrollToPosition(position)
        Thread.sleep(20)
    }
    return list.findViewHolderForAdapterPosition(position) ?: throw AssertionError("no row $position on screen: the list is shown ${list.isShown}, ${list.height} px high")
}

/** Measures and lays out [view] at 1080 wide and [height] high, then idles the main looper (rows bind). */
internal fun lay(view: View, height: Int = 1600) {
    view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
    view.layout(0, 0, 1080, height)
    ShadowLooper.idleMainLooper()
}
