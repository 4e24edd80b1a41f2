package org.elvanor.audio.fragment

import com.belbedor.BelbeDor
import com.belbedor.StickyHeadContainer
import helper.AudioViews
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

/**
 * Work posted on the audio tab's list ([kind] 0: after a configuration change the rows are bound
 * again at their saved positions; 1: a new list starts at its top).
 */
class FragmentRunnable(private val fragment: AudioFragment, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> fragment.homeAdapter?.notifyDataSetChanged()
            else -> AudioViews.findAudioList(fragment)?.scrollToPosition(0)
        }
    }
}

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
        it.clearSelectedThemes()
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
