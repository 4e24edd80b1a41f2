package org.elvanor.audio.fragment

import com.belbedor.BelbeDor
import com.belbedor.StickyHeadContainer
import org.elvanor.audio.Adapter.AudioDetailAdapter
import org.elvanor.audio.Adapter.AudioSheetAdapter
import org.elvanor.audio.View.ItemTouchHelperCallback
import org.elvanor.audio.AudioRoom.rows
import org.elvanor.audio.AudioRoom.toTrack

// Call forms of the audio fragments for the adapters, the drag callback and the sticky header.

fun AudioSheetAdapter.setRecentCount(count: Int) = refreshRecentCount(count)

fun AudioSheetAdapter.setOfflineCount(count: Int) = refreshOfflineCount(count)

fun AudioSheetAdapter.setDownloadCount(count: Int) = refreshDownloadCount(count)

val AudioSheetAdapter.isEditMode: Boolean get() = editMode

fun AudioDetailAdapter.setCurrentSourceId(id: String) {
    currentSourceId = id
}

/** The first row that can be dragged. */
var ItemTouchHelperCallback.dragStartPosition: Int
    get() = pinnedPosition
    set(value) {
        pinnedPosition = value
    }

/** The last row that can be dragged, kept until set again. */
fun ItemTouchHelperCallback.setEndPosition(position: Int) {
    lastPosition = position
    useFixedLastPosition = true
}

/** The container that shows the sticky header. */
var BelbeDor.f: StickyHeadContainer?
    get() = headContainer
    set(value) {
        headContainer = value
    }

/** The view type of the rows that stick. */
var BelbeDor.a_3: Int
    get() = stickyViewType
    set(value) {
        stickyViewType = value
    }

val AudioHomeFragment.audioFragment: AudioFragment? get() = getAudioFragment()

/** Work posted on the audio tab's list, under the name the fragment posts it by. */
typealias FragmentRunnable = AudioFragmentTask

// The audio search's queries of the Track table: a keyword pattern matches a track's title or its
// number (hymns) or its album title, within one language, among tracks not marked deleted.

fun org.elvanor.audio.AudioRoom.TrackDao.searchHymn(lan: String?, pattern: String): ArrayList<org.elvanor.arch.api.entity.Track> =
    database.rows(
        "SELECT * FROM Track WHERE lan = ? AND type IN ('shxg', 'jlsg') AND delete_mark = 0 AND (title LIKE ? OR orderNumberInt LIKE ?) ORDER BY type, orderNumberInt, lastModified",
        lan, pattern, pattern
    ) { it.toTrack() }

fun org.elvanor.audio.AudioRoom.TrackDao.searchDailyGodWord(lan: String?, pattern: String): ArrayList<org.elvanor.arch.api.entity.Track> =
    searchByType("dailyGodWord", lan, pattern)

fun org.elvanor.audio.AudioRoom.TrackDao.searchReading(lan: String?, pattern: String): ArrayList<org.elvanor.arch.api.entity.Track> =
    searchByType("reading", lan, pattern)

private fun org.elvanor.audio.AudioRoom.TrackDao.searchByType(type: String, lan: String?, pattern: String): ArrayList<org.elvanor.arch.api.entity.Track> =
    database.rows(
        "SELECT * FROM Track WHERE type = ? AND lan = ? AND delete_mark = 0 AND (title LIKE ? OR album_title LIKE ?) ORDER BY albumId, orderNumberInt",
        type, lan, pattern, pattern
    ) { it.toTrack() }

/** The playing track changed: the rows are bound again. */
fun AudioSearchDailyGodWordFragment.refresh() = notifyAdapter()

/** For the search refresh states (6 readings, 7 daily words): whether the refresh brought data. */
val events.DownloadStateEvent.result: Boolean get() = needsRefresh

/** The home list's view, once the adapter is attached. */
val org.elvanor.audio.Adapter.AudioHomeAdapter.recyclerView: androidx.recyclerview.widget.RecyclerView? get() = recyclerViewRef

/** Makes the theme [id] the chosen one. */
fun org.elvanor.audio.AudioRoom.AudioDataSource.setTheme(id: String) {
    themeDao?.let {
        it.clearThemes()
        it.selectTheme(id)
    }
}

/** The theme at the selected row, or null. */
fun org.elvanor.audio.Adapter.AudioThemeAdapter.getCurrentPlaying(): org.elvanor.arch.api.entity.AudioTheme? =
    themes.getOrNull(selectedPosition)

fun org.elvanor.audio.Adapter.AudioThemeAdapter.replaceAll(data: List<org.elvanor.arch.api.entity.AudioTheme>) {
    themes = ArrayList(data)
    notifyDataSetChanged()
}

// The lyric search's call forms.

fun app.room.cursor.ViewHelpers.Companion.findRecyclerView(fragment: AudioSearchLrcFragment) = recyclerView(fragment)

fun app.room.cursor.ViewHelpers.Companion.findLoadingLayout(fragment: AudioSearchLrcFragment) = loadingLayout(fragment)

fun org.elvanor.arch.api.entity.Track.getVideoId(): String = videoId
fun org.elvanor.arch.api.entity.Track.getId(): String = id
fun org.elvanor.arch.api.entity.Track.getAlbumTitle(): String = albumTitle
fun org.elvanor.arch.api.entity.Track.getDownloaded(): Int = downloaded

/** [text] with every match of [keyword] in the main colour. */
fun org.elvanor.audio.SongHelper.AudioMethodUtil.applyHighlightSpans(text: String, keyword: String) =
    org.elvanor.audio.SongHelper.AudioMethodUtil.highlightMatches(text, keyword)

val org.elvanor.audio.AudioRoom.MineDataSource.lan: String? get() = language

/** The tracks of the current language whose ids are [ids] (the lyric search's hits). */
fun org.elvanor.audio.AudioRoom.TrackDao.queryLrcTracks(lan: String?, ids: List<String?>): ArrayList<org.elvanor.arch.api.entity.Track> {
    val found = ArrayList<org.elvanor.arch.api.entity.Track>()
    for (group in ids.chunked(900)) {
        val marks = group.joinToString(",") { "?" }
        found += database.rows("SELECT * FROM Track WHERE lan = ? AND id IN ($marks) ORDER BY orderNumberInt", lan, *group.toTypedArray()) { it.toTrack() }
    }
    return found
}

/** The database's language, the API language its rows are kept for. */
val org.elvanor.audio.AudioRoom.AudioDataBase.lan: String get() = org.elvanor.arch.util.AppUtils.getApiLang()

/** The sermon tracks of the current language whose ids are [ids] (the transcript search's hits). */
fun org.elvanor.audio.AudioRoom.TrackDao.getSermonTracks(lan: String?, ids: List<String?>): ArrayList<org.elvanor.arch.api.entity.Track> =
    ArrayList(queryLrcTracks(lan, ids).filter { it.type == "sermon" })

fun org.elvanor.audio.SongHelper.AudioMethodUtil.highlightMatches(text: String, keyword: String) =
    org.elvanor.audio.SongHelper.AudioMethodUtil.highlightMatches(text, keyword)

// The mine tab's lists of one album type ("" for all; "hymns": the tracks of both hymn books, types shxg
// and jlsg), read again when their tables change.

private fun liveTracks(tables: Array<String>, sql: String, vararg args: Any?): androidx.lifecycle.LiveData<List<org.elvanor.arch.api.entity.Track>> {
    val dao = app.events.AudioRoomProvider.getMineRepository().trackDao
        ?: return androidx.lifecycle.MutableLiveData(emptyList())
    return dao.database.invalidationTracker.createLiveData(tables, false) {
        dao.database.rows(sql, *args) { it.toTrack() } as List<org.elvanor.arch.api.entity.Track>
    }
}

/** The collected tracks, in the order they were collected. */
fun org.elvanor.audio.AudioRoom.MineViewModel.getCollectAudios(albumType: String) = liveTracks(
    arrayOf("CollectTrack", "Track"),
    "SELECT Track.* FROM CollectTrack INNER JOIN Track ON CollectTrack.trackId = Track.row_id WHERE CollectTrack.collected = 1 AND CollectTrack.lan = ? AND Track.delete_mark = 0 AND (? = '' OR Track.type = ? OR (? = 'hymns' AND Track.type IN ('shxg', 'jlsg')))",
    app.events.AudioRoomProvider.getMineRepository().language, albumType, albumType, albumType
)

/** The tracks played last, the latest first. */
fun org.elvanor.audio.AudioRoom.MineViewModel.getRecentTracks(albumType: String) = liveTracks(
    arrayOf("RecentPlayTrack", "Track"),
    "SELECT Track.* FROM RecentPlayTrack INNER JOIN Track ON RecentPlayTrack.trackId = Track.row_id WHERE RecentPlayTrack.lan = ? AND (? = '' OR RecentPlayTrack.category = ? OR (? = 'hymns' AND Track.type IN ('shxg', 'jlsg'))) ORDER BY RecentPlayTrack.`row` DESC",
    app.events.AudioRoomProvider.getMineRepository().language, albumType, albumType, albumType
)
