/*
 * Handles Observer callbacks for several screens, choosing by kind how to cast the value and which
 * activity to update: track lists for the audio detail (0), offline list (1) and sheet list (2)
 * screens, albums for the sermon list (3), and a night-mode flag otherwise. Both value and
 * activity must match the kind, and lists are cast to ArrayList, so any other runtime type throws
 * ClassCastException.
 */
package org.elvanor.audio

import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.Observer
import app.callbacks.ActionRunnable
import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.ThreadUtils
import com.bumptech.glide.d_2
import org.elvanor.arch.api.entity.Album
import org.elvanor.arch.api.entity.Track
import org.elvanor.audio.AudioRoom.AudioDataSource
import org.elvanor.cag.app.MainActivity
import util.DBUtil

class AudioObserver : Observer<Any?> {

    val activity: AudioBaseMainActivity

    val kind: Int

    constructor(activity: AudioBaseMainActivity, kind: Int) {
        this.activity = activity
        this.kind = kind
    }

    override fun onChanged(data: Any?) {
        @Suppress("UNCHECKED_CAST")
        when (kind) {
            0 -> {
                val tracks = data as List<Track>

                (activity as AudioDetailActivity).run {

                    if (tracks.isEmpty()) {
                        // An empty result arriving while loading is still shown is ignored,
                        // keeping the previous tracks and the loading view.
                        if (loadingLayout!!.isLoadingShown) return@run

                        this.tracks = tracks as ArrayList<Track>
                        updateContentState()
                        updateDownloadIcon()
                    } else {

                        // Update tracks.
                        val sortByAsc = isSortByAsc
                        // Ascending order comes from reversing the received list in place, so it
                        // must be mutable; that same object is then stored.
                        if (sortByAsc && canSort()) (tracks as MutableList).reverse()
                        this.tracks = tracks as ArrayList<Track>

                        updateTrackCount()

                        // Refresh tracklist view.
                        adapter().notifyTracksChanged(this.tracks)

                        updateDownloadIcon()

                        // If any loading state is still visible, content is shown through
                        // AudioDetailRunnable kind 1 one second later.
                        if (loadingLayout?.isAllHidden == false) {
                            ThreadUtils.runOnUiThreadDelayed(AudioDetailRunnable(this, 1), 1000L)
                        }
                    }
                }
            }

            1 -> {
                val tracks = data as List<Track>
                (activity as AudioOfflineListActivity).run {
                    items = tracks as ArrayList<Any>
                    recentAdapter?.setTracks(items)
                    // The views from d_2.findNothingView and DBUtil.s get opposite calls depending
                    // on whether the list is empty.
                    if (items.size == 0) {
                        d0_2.w0(d_2.findNothingView(this))
                        d0_2.E(DBUtil.s(this), false)
                    } else {
                        d0_2.E(d_2.findNothingView(this), false)
                        d0_2.w0(DBUtil.s(this))
                    }
                }
            }

            2 -> {
                val tracks = data as List<Track>
                (activity as AudioSheetListActivity).run {
                    this.tracks = tracks as ArrayList<Track>
                    recentAdapter?.setTracks(this.tracks)
                    updateEmptyView()
                }
            }

            3 -> {
                val sermons = data as List<Album>
                val list = sermons as ArrayList<Album>
                // The new album data is kept in the singleton.
                AudioDataSource.getInstance().sermons = list
                val adapter = (activity as SermonAlbumListActivity).adapter
                if (adapter != null) {
                    // Posting defers the adapter update to the RecyclerView's message queue; with
                    // no RecyclerView the update is skipped.
                    adapter.recyclerView?.post(ActionRunnable(21, adapter, list))
                }
            }

            else -> {
                val night = data as Boolean
                (activity as MainActivity).run {
                    findViewById<SwitchCompat>(org.elvanor.arch.R.id.sc_more_night_mode).isChecked = night
                }
            }
        }
    }
}
