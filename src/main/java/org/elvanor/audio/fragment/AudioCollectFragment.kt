/*
 * Shows the collected audios, reusing the recent-list screen from its parent class. It reads the
 * album type argument, then observes the MineViewModel's collect list through a
 * RecentListObserver. After the parent's refresh, it marks the adapter's source type as "collect".
 */
package org.elvanor.audio.fragment

import org.elvanor.arch.R
import org.elvanor.arch.util.AppUtils
import androidx.lifecycle.ViewModelProvider
import org.elvanor.audio.AudioRoom.MineViewModel

class AudioCollectFragment : AudioRecentFragment() {
    override fun getRecentPlayTableName(): String {
        return com.google.android.gms.measurement.internal.a_2.B("CollectPlaylist", AppUtils.getLanguage())
    }

    override fun initData() {
        // A missing argument or missing key gives an empty album type.
        albumType = arguments?.getString("albumType") ?: ""
        val viewModel = ViewModelProvider(this).get(MineViewModel::class.java)
        viewModel.getCollectAudios(albumType)
            .observe(this, RecentListObserver(this, 0))
    }

    override fun refreshAdapter() {
        // The parent builds the adapter first, so the two fields set below are set on that
        // adapter.
        super.refreshAdapter()
        adapter?.sourceType = "collect"
        adapter?.selectedTrackId = com.google.android.gms.measurement.internal.a_2.g(
            R.string.audio_my_collection, "activityOrAppContext.getString(resId)"
        )
    }
}
