/*
 * Feeds LiveData values into MineFragment's state and views, with caseIndex choosing how the
 * untyped value is cast and used. Song sheets replace the fragment's list, set the badge and go to
 * the adapter. Offline and download counts reach the adapter only while the fragment is added.
 * Collected tracks update the favourites count through refreshCount. The sheet case and case 1
 * post setEventListener through AppUtils.postToView on the fragment's RecyclerView instead of
 * calling it directly, and skip it when no RecyclerView is found.
 */
package org.elvanor.audio.fragment

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import carbon.custom.BadgeView
import app.room.cursor.ViewHelpers
import org.elvanor.arch.api.entity.CollectTrack
import org.elvanor.arch.api.entity.SongSheet
import org.elvanor.arch.util.AppUtils
import org.elvanor.audio.R

/**
 * caseIndex 0 receives song sheets, 1 only rebinds listeners, 2 and 3 receive counts, and others
 * receive the collected tracks, whose count the favourites row shows.
 */
class MineDataObserver(val mineFragment: MineFragment, val caseIndex: Int) :
    Observer<Any?> {
    override fun onChanged(any: Any?) {
        when (caseIndex) {
            0 -> {
                // The cast fails if the value is not an ArrayList, but the element type is not
                // checked here.
                mineFragment.sheets = any as ArrayList<SongSheet>
                if (mineFragment.view != null) {
                    val badgeView: BadgeView? =
                        mineFragment.view?.findViewById<BadgeView>(R.id.badge_view)
                    if (badgeView != null) {
                        // The badge shows one less than the sheet count, floored at 0: 4 sheets
                        // give 3, and an empty list gives 0 instead of -1.
                        val count: Int = mineFragment.sheets!!.size - 1
                        badgeView.setNumber(if (count < 0) 0 else count)
                    }
                }
                if (mineFragment.adapter != null) {
                    // The adapter gets the same list instance the fragment holds.
                    mineFragment.adapter!!.sheets = mineFragment.sheets as ArrayList<SongSheet>
                }
                val rv: RecyclerView? = ViewHelpers.findRecyclerViewInFragment(mineFragment)
                if (rv != null) {
                    AppUtils.postToView(rv) { mineFragment.setEventListener() }
                }
            }

            1 -> {
                val rv: RecyclerView? = ViewHelpers.findRecyclerViewInFragment(mineFragment)
                if (rv != null) {
                    AppUtils.postToView(rv) { mineFragment.setEventListener() }
                }
            }

            2 -> {
                // A null or non-Int value makes this cast throw.
                val offlineCount: Int = any as Int
                // A count that arrives while the fragment is not added is dropped, not stored for
                // later.
                if (mineFragment.isAdded) {
                    mineFragment.adapter?.setOfflineCount(offlineCount)
                }
            }

            3 -> {
                val downCount: Int = any as Int
                if (mineFragment.isAdded) {
                    mineFragment.adapter?.setDownloadCount(downCount)
                }
            }

            else -> {
                val playSheets: List<CollectTrack> = any as List<CollectTrack>
                // pendingCount holds the last size, so refreshCount runs only when the number of
                // collected tracks changes. A same-size list with different content is skipped.
                if (playSheets.size != mineFragment.pendingCount) {
                    // For example, with pendingCount 3 a list of 4 tracks calls refreshCount and
                    // stores 4, and a later list of 4 tracks is skipped.
                    mineFragment.refreshCount(playSheets)
                    mineFragment.pendingCount = playSheets.size
                }
            }
        }
    }
}
