/*
 * Shows recently played tracks for one album type taken from the fragment arguments. initData
 * observes MineViewModel's recent tracks for that type through RecentListObserver. setTrackList
 * stores each new list, switches which view is shown and calls refreshAdapter. refreshAdapter
 * builds the AudioRecentAdapter once, using the table name from getRecentPlayTableName.
 */
package org.elvanor.audio.fragment

import com.blankj.utilcode.util.d0_2
import com.bumptech.glide.d_2
import com.google.android.gms.measurement.internal.a_2
import org.elvanor.arch.util.AppUtils
import org.elvanor.audio.Adapter.AudioRecentAdapter
import androidx.lifecycle.ViewModelProvider
import org.elvanor.audio.AudioRoom.MineViewModel
import org.elvanor.arch.api.entity.Track
import org.elvanor.audio.R
import org.elvanor.base.BaseFragment

open class AudioRecentFragment : BaseFragment() {

    var albumType: String = ""
    var adapter: AudioRecentAdapter? = null

    var tracks: ArrayList<Track> = ArrayList()

    /**
     * Four known types give "recentPlay", then the storage tag, then a suffix; for "hymns" the
     * suffix is "hymnAlbum". Any other type, including an empty one, gives "".
     */
    open fun getRecentPlayTableName(): String {
        return when (albumType) {
            "hymns" -> "recentPlay" + AppUtils.getStorageTag() + "hymnAlbum"
            "dailyGodWord" -> "recentPlay" + AppUtils.getStorageTag() + "dailyGodWord"
            "reading" -> "recentPlay" + AppUtils.getStorageTag() + "reading"
            "sermon" -> "recentPlay" + AppUtils.getStorageTag() + "sermon"
            else -> ""
        }
    }

    fun setTrackList(trackList: List<Track>) {
        // The list is kept without copying and must be an ArrayList, because the cast throws
        // ClassCastException otherwise.
        tracks = trackList as ArrayList<Track>
        if (d_2.findNothingView(this) != null && com.bumptech.glide.e.v(this) != null) {
            // Both views are switched only when both exist. An empty list passes the nothing view
            // to w0 and the other view to E; a non-empty list swaps them.
            if (tracks.size == 0) {
                d_2.findNothingView(this)?.let { d0_2.w0(it) }
                com.bumptech.glide.e.v(this)?.let {
                    d0_2.E(it, true)
                }
            } else {
                d_2.findNothingView(this)?.let { d0_2.E(it, true) }
                com.bumptech.glide.e.v(this)?.let { d0_2.w0(it) }
            }
        }
        refreshAdapter()
    }

    final override fun onResume() {
        super.onResume()
        // Redraws the current rows on every resume, even when no new list has arrived.
        adapter?.notifyDataSetChanged()
    }

    final override fun getLayoutResId(): Int {
        return R.layout.fragment_audio_recent
    }

    override fun initData() {
        albumType = arguments?.getString("albumType") ?: ""
        val mineViewModel = ViewModelProvider(this)[MineViewModel::class.java]
        mineViewModel.getRecentTracks(albumType).observe(this, RecentListObserver(this, 1))
    }

    final override fun initView() {
    }

    open fun refreshAdapter() {
        // The adapter is created only while the view has none, so later calls just hand it the
        // current tracks.
        if (com.bumptech.glide.e.v(this)?.adapter == null) {
            adapter = AudioRecentAdapter(getRecentPlayTableName())
            adapter?.selectedTrackId =
                a_2.g(R.string.audio_playlist_recent, "activityOrAppContext.getString(resId)")
            com.bumptech.glide.e.v(this)?.adapter = adapter
        }
        adapter?.setTracks(tracks)
    }
}
