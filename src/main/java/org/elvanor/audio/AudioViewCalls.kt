package org.elvanor.audio

import android.view.View
import kotlinx.coroutines.launch
import org.elvanor.audio.AudioRoom.getSermons
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import org.elvanor.arch.api.entity.Album
import org.elvanor.arch.util.AppUtils
import org.elvanor.audio.fragment.AudioWholeSearchFragment

// View helpers of the audio screens.

/** Hides the view: gone when [gone], else invisible (it keeps its space). */
fun View.hide(gone: Boolean) {
    visibility = if (gone) View.GONE else View.INVISIBLE
}

/** Shows the view enabled, or disabled and faded to [alpha]. */
fun View.setEnabledAlpha(enabled: Boolean, alpha: Float = 0.4f) {
    isEnabled = enabled
    this.alpha = if (enabled) 1f else alpha
}

fun setViewHeight(height: Int, view: View?) {
    view?.layoutParams?.let {
        it.height = height
        view.layoutParams = it
    }
}

fun setTopMargin(margin: Int, view: View?) {
    (view?.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
        it.topMargin = margin
        view.layoutParams = it
    }
}

/** The device itself is a tablet (wide layouts on phones don't count). */
fun isTabletDevice(): Boolean = AppUtils.isTablet()

/** Screens of the audio tab that other screens open. */
object AudioActivity {
    /** The audio search over [activity], as the audio home opens it; Back closes it. */
    @JvmStatic
    fun startAudioSearch(activity: FragmentActivity, album: Album?) {
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, AudioWholeSearchFragment(), null)
            .addToBackStack(AudioWholeSearchFragment::class.java.name)
            .commit()
    }
}

// Call forms of the audio screens for the multiple-choice adapter and analytics.

fun org.elvanor.audio.Adapter.AudioMultipleChoiceAdapter.setOnSelectListener(listener: selection.OnSelectListener?) {
    onSelectListener = listener
}

/** The selected tracks by row id. */
val org.elvanor.audio.Adapter.AudioMultipleChoiceAdapter.selectedTrackMap: HashMap<Any, org.elvanor.arch.api.entity.Track>
    get() = selectedTracks

fun org.elvanor.audio.Adapter.AudioMultipleChoiceAdapter.selectedTrackList(): ArrayList<org.elvanor.arch.api.entity.Track> = getSelectedTracks()

/** Logs [event] with its parameters. */
fun com.google.firebase.analytics.FirebaseAnalytics.a(params: android.os.Bundle, event: String) = logEvent(event, params)

// Call forms of the album screen for its adapter and its tracks' view model.

/** Turns the shown order of the tracks around. */
fun org.elvanor.audio.Adapter.AudioDetailAdapter.reverse() {
    trackList.reverse()
    notifyDataSetChanged()
}

/** The album whose "more" menu the rows open. */
fun org.elvanor.audio.Adapter.AudioDetailAdapter.updateMoreDialogFragment(album: Album?) {
    this.album = album
}

/** The tracks of [album], read again whenever the Track table changes. */
fun org.elvanor.audio.AudioRoom.TrackViewModel.getLiveTracks(album: Album): androidx.lifecycle.LiveData<List<org.elvanor.arch.api.entity.Track>> {
    val source = org.elvanor.audio.AudioRoom.AudioDataSource.getInstance()
    val dao = source.trackDao ?: return androidx.lifecycle.MutableLiveData(emptyList())
    return dao.database.invalidationTracker.createLiveData(arrayOf("Track"), false) { source.getAlbumTracks(album) as List<org.elvanor.arch.api.entity.Track> }
}

/** Reads the lyric files of [tracks] that hold no lyric lines yet, off the main thread. */
fun org.elvanor.audio.AudioRoom.TrackViewModel.queryLyricWithTracks(tracks: List<org.elvanor.arch.api.entity.Track>) {
    val pending = tracks.filter { it.lrcEntryList == null }
    kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.IO).launch {
        for (track in pending) {
            val file = java.io.File(org.elvanor.audio.AudioRoom.AudioLrcLoader.getLrcFilePath(track))
            if (file.isFile) track.lrcEntryList = org.elvanor.audio.AudioRoom.AudioLrcLoader.parseLrc(file.readText())
        }
    }
}

// Call forms of the download queue screen for its adapter and the task manager.

fun org.elvanor.audio.Adapter.TaskItemAdapter.setActivity(activity: DownloadQueueActivity?) {
    this.activity = activity
}

/** The holder through which the task manager refreshes this adapter's rows. */
fun org.elvanor.audio.Adapter.TaskItemAdapter.getHolderCallback() = org.elvanor.audio.Adapter.TaskItemAdapterHolder(this)

fun org.elvanor.audio.DownloadManager.TaskManager.setAdapter(holder: org.elvanor.audio.Adapter.TaskItemAdapterHolder?) {
    adapter = holder
}

fun org.elvanor.audio.DownloadManager.TaskManager.isAllFinished(): Boolean = isAllFinished

fun org.elvanor.audio.DownloadManager.TaskManager.getJobCount(): Int = jobCount

/** The track table of the user's audio data, as the sheet screen reads it. */
val org.elvanor.audio.AudioRoom.MineDataSource.dao: org.elvanor.audio.AudioRoom.TrackDao? get() = trackDao

val org.elvanor.audio.AudioRoom.MineDataSource.lan: String? get() = language

fun org.elvanor.audio.Adapter.AudioDetailAdapter.setCurrentSourceId(id: String) {
    currentSourceId = id
}

fun org.elvanor.audio.Adapter.AudioDetailAdapter.notifyTracksChanged(tracks: ArrayList<org.elvanor.arch.api.entity.Track>) = setTrackList(tracks)

// The offline list's sections under the names the offline screen fills them by: the two hymn
// categories, then the daily words, readings and sermons.

var org.elvanor.audio.Adapter.AudioOfflineAdapter.firstCategory: org.elvanor.arch.api.entity.AudioOfflineCategory
    get() = pendingCategory
    set(value) {
        pendingCategory = value
    }

var org.elvanor.audio.Adapter.AudioOfflineAdapter.secondCategory: org.elvanor.arch.api.entity.AudioOfflineCategory
    get() = lastCategory
    set(value) {
        lastCategory = value
    }

var org.elvanor.audio.Adapter.AudioOfflineAdapter.dailyGodWordCategories: ArrayList<Any>
    get() = pendingItems
    set(value) {
        pendingItems = value
    }

var org.elvanor.audio.Adapter.AudioOfflineAdapter.readingCategories: ArrayList<Any>
    get() = cachedItems
    set(value) {
        cachedItems = value
    }

var org.elvanor.audio.Adapter.AudioOfflineAdapter.sermonCategories: ArrayList<Any>
    get() = recycledItems
    set(value) {
        recycledItems = value
    }

/** The rows to show ([items]) and the sections they were made from. */
fun org.elvanor.audio.Adapter.AudioOfflineAdapter.setItems(
    items: ArrayList<Any>,
    first: org.elvanor.arch.api.entity.AudioOfflineCategory,
    second: org.elvanor.arch.api.entity.AudioOfflineCategory,
    dailyGodWords: List<Any>,
    readings: List<Any>,
    sermons: List<Any>
) {
    this.items = items
    pendingCategory = first
    lastCategory = second
    pendingItems = ArrayList(dailyGodWords)
    cachedItems = ArrayList(readings)
    recycledItems = ArrayList(sermons)
}

/** The theme the user picked, and dropping that choice. */
fun org.elvanor.audio.AudioRoom.AudioThemeDao.getCurrentTheme(): org.elvanor.arch.api.entity.AudioTheme? = getSelectedTheme()

fun org.elvanor.audio.AudioRoom.AudioThemeDao.clearTheme() = clearSelectedThemes()

/** The album [rowId] is no longer marked as renewed: the user has opened it. */
fun org.elvanor.audio.AudioRoom.AudioDataSource.markAlbumRenew(rowId: String) {
    val database = albumDao?.database ?: return
    kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.IO).launch {
        database.openHelper.writableDatabase.execSQL("UPDATE Album SET renewMark = 0 WHERE rowId = ?", arrayOf<Any?>(rowId))
        database.invalidationTracker.refreshVersionsAsync()
    }
}

/** Room's check that no suspending transaction is open, under its short name. */
internal fun androidx.room.RoomDatabase.b() = assertNotSuspendingTransaction()

/** The player's album page (cover and lyric), as the posted player work reads it. */
val AudioPlayerActivity.albumPageSelf: View? get() = albumPage

/** Reads the lyric of [track] again. */
fun org.elvanor.audio.AudioRoom.AudioLrcLoader.load(track: org.elvanor.arch.api.entity.Track) = loadLrcFor(track)

/** The player's share button: the playing track's share link. */
object InitViewAdapterAction : () -> Unit {
    override fun invoke() {
        AppUtils.shareText(TrackShareProvider)
    }
}

/** Back to the previous track. */
fun com.service.MusicService.playPrevious() = previous()

/** The sermon albums of the current language, read again when the Album table changes. */
fun org.elvanor.audio.AudioRoom.AlbumViewModel.getSermonAlbums(): androidx.lifecycle.LiveData<List<Album>>? {
    val source = org.elvanor.audio.AudioRoom.AudioDataSource.getInstance()
    val dao = source.albumDao ?: return null
    return dao.database.invalidationTracker.createLiveData(arrayOf("Album"), false) {
        dao.getSermons(source.language) as List<Album>
    }
}
