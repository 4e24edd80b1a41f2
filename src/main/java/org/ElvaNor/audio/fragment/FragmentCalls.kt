package org.elvanor.audio.fragment

import com.belbedor.BelbeDor
import com.belbedor.StickyHeadContainer
import helper.AudioViews
import org.elvanor.audio.Adapter.AudioDetailAdapter
import org.elvanor.audio.Adapter.AudioSheetAdapter
import org.elvanor.audio.View.ItemTouchHelperCallback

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
