/*
 * Home audio screen. initData observes six LiveData streams, one track list and five album lists,
 * each through an AudioHomeDataObserver tagged 0 to 5. refreshAdapter builds an AudioHomeAdapter
 * from the audio data source's lists and attaches it to the list. initView sets up the list with a
 * layout manager that swallows layout errors and a scroll listener that records the first visible
 * row. Configuration changes store the two grid scroll positions in the adapter before a runnable
 * is posted.
 */
package org.elvanor.audio.fragment

import android.content.Context
import android.content.res.Configuration
import android.os.Handler
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import api.ApiClient
import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.NetworkUtils
import helper.AudioViews
import org.elvanor.audio.Adapter.AudioFooterViewHolder
import org.elvanor.audio.Adapter.AudioHomeAdapter
import org.elvanor.audio.Adapter.AudioHomeUpdateRunnable
import org.elvanor.audio.AudioRoom.AlbumViewModel
import androidx.lifecycle.ViewModelProvider
import org.elvanor.audio.AudioRoom.TrackViewModel
import org.elvanor.audio.R
import org.elvanor.audio.SongHelper.AudioMethodUtil
import org.elvanor.base.BaseFragment

class AudioFragment : BaseFragment() {

    var homeAdapter: AudioHomeAdapter? = null

    override fun getLayoutResId(): Int {
        return R.layout.fragment_audio
    }

    override fun initData() {
        val trackViewModel: TrackViewModel =
            ViewModelProvider(this).get(TrackViewModel::class.java)
        // The tag passed to AudioHomeDataObserver is the only thing that tells the observers
        // apart. Each `!!` throws if its LiveData is null.
        trackViewModel.trackList!!.observe(this, AudioHomeDataObserver(this, 0))
        val albumViewModel: AlbumViewModel =
            ViewModelProvider(this).get(AlbumViewModel::class.java)
        albumViewModel.hymns!!.observe(this, AudioHomeDataObserver(this, 1))
        albumViewModel.hymnAlbums!!.observe(this, AudioHomeDataObserver(this, 2))
        albumViewModel.dailyGodWordAlbums!!.observe(this, AudioHomeDataObserver(this, 3))
        albumViewModel.readingAlbums!!.observe(this, AudioHomeDataObserver(this, 4))
        albumViewModel.sermonAlbums!!.observe(this, AudioHomeDataObserver(this, 5))
    }

    /**
     * Pixel top of the first attached row, saved with its adapter position when the scroll state
     * changes. A top of -40 means that row is scrolled 40 px above the list's edge.
     */
    var firstItemTop = 0
    var firstVisiblePosition = 0

    override fun initView() {
        AudioViews.findAudioList(this)?.itemAnimator = DefaultItemAnimator()
        AudioViews.findAudioList(this)?.let {
            val itemAnimator = it.itemAnimator
            if (itemAnimator is SimpleItemAnimator) {
                // With change animations off, rows updated in place are not cross-faded.
                itemAnimator.supportsChangeAnimations = false
            }
        }
        // Vertical and not reversed, so position 0 is at the top.
        AudioViews.findAudioList(this)?.layoutManager = MyLinearLayoutManager(
            requireContext(), LinearLayoutManager.VERTICAL, false
        )
        if (AudioViews.findAudioList(this) != null) {
            AudioViews.findAudioList(this)?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    if (recyclerView.layoutManager != null) {
                        var layoutManager = AudioViews.findAudioList(this@AudioFragment)?.layoutManager
                        val linearLayoutManager = layoutManager as? LinearLayoutManager
                        if (linearLayoutManager != null) {
                            // Child 0 is the first attached view, which may be partly off screen.
                            // Its position comes from the layout manager, not from the child
                            // index.
                            val firstView = linearLayoutManager.getChildAt(0)
                            if (firstView != null) {
                                firstItemTop = firstView.top
                                firstVisiblePosition = linearLayoutManager.getPosition(firstView)
                            }
                        }
                    }
                }
            })
        } else {
            // When there is no list, both saved values are reset to 0.
            firstVisiblePosition = 0
            firstItemTop = 0
        }
    }

    fun refreshFooter(hide: Boolean) {
        homeAdapter?.let { homeAdapter ->
            homeAdapter.rebuildItemTypes()
            // Item types are rebuilt before the notify, and the footer is taken to be the last
            // position, itemCount - 1.
            homeAdapter.notifyDataSetChanged()
            // Right after notifyDataSetChanged and before the next layout, this lookup can return
            // null, and the footer is then left as it is.
            val viewHolder = homeAdapter.recyclerView?.findViewHolderForAdapterPosition(homeAdapter.itemCount - 1)
            if (viewHolder is AudioFooterViewHolder) {
                // hide picks which of the two d0_2 calls is applied to the footer view.
                if (hide) {
                    d0_2.w0(viewHolder.itemView)
                } else {
                    d0_2.E(viewHolder.itemView, true)
                }
            }
        }
    }

    // Swallows exceptions thrown while laying out children so they do not crash the list
    class MyLinearLayoutManager(
        context: Context, orientation: Int, reverseLayout: Boolean
    ) : LinearLayoutManager(context, orientation, reverseLayout) {
        override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
            try {
                // Any exception during child layout is printed, not rethrown, and that layout pass
                // ends early.
                super.onLayoutChildren(recycler, state)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        homeAdapter?.let { audioHomeAdapter ->
            audioHomeAdapter.restoreHymnScroll = true
            audioHomeAdapter.restoreDailyGodWordScroll = true
            // Stores the first fully visible grid item, for example 3 when items 3 to 6 are fully
            // shown, or 0 when there is no adapter. The grid returns -1 when no item is fully
            // visible.
            audioHomeAdapter.dailyGodWordScrollPosition =
                audioHomeAdapter.dailyGodWordAdapter?.let { adapter ->
                    (adapter.recyclerView?.layoutManager as GridLayoutManager).findFirstCompletelyVisibleItemPosition()
                } ?: 0
            audioHomeAdapter.hymnScrollPosition =
                audioHomeAdapter.hymnAlbumAdapter?.let { adapter ->
                    (adapter.recyclerView?.layoutManager as GridLayoutManager).findFirstCompletelyVisibleItemPosition()
                } ?: 0
        }
        // Posting runs the runnable from the list's message queue, after this callback returns.
        AudioViews.findAudioList(this)?.post(FragmentRunnable(this, 0))
    }

    override fun onDestroy() {
        super.onDestroy()
        // The album cover in the audio data source is deleted when the fragment is destroyed.
        ApiClient.getAudioDataSource().deleteAlbumCover()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            ApiClient.getAudioDataSource().fillSermonUrls()
            // Sermon URLs are filled every time the screen is shown. The server refresh only runs
            // when NetworkUtils.isConnected() holds.
            if (NetworkUtils.isConnected()) {
                ApiClient.getAudioDataSource().refreshServerData(false)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        homeAdapter?.let { audioHomeAdapter ->
            audioHomeAdapter.recyclerView?.post(AudioHomeUpdateRunnable(audioHomeAdapter, 1))
        }
        // The singleton is created on first use, so preloadTheme always finds an instance.
        if (AudioMethodUtil.instance == null) {
            AudioMethodUtil.instance = AudioMethodUtil()
        }
        AudioMethodUtil.preloadTheme()
    }

    fun refreshAdapter(anewcreate: Boolean) {
        // A new adapter is built when none exists or when anewcreate forces it. Otherwise the
        // existing one is reused.
        if (homeAdapter == null || anewcreate) {
            homeAdapter = AudioHomeAdapter()
            homeAdapter?.setTrackList(ApiClient.getAudioDataSource().newSongs)

            homeAdapter?.setKingdomAlbums(ApiClient.getAudioDataSource().hymns)
            homeAdapter?.setHymnAlbums(ApiClient.getAudioDataSource().hymnAlbum)
            homeAdapter?.setDailyGodWordAlbums(ApiClient.getAudioDataSource().dailyGodWords)
            homeAdapter?.setReadingAlbums(ApiClient.getAudioDataSource().reading)
            homeAdapter?.setSermonAlbums(ApiClient.getAudioDataSource().sermons)

            AudioViews.findAudioList(this)?.let {
                it.adapter = homeAdapter
            }

            if (anewcreate) {
                // Handler() is bound to the calling thread's Looper, so this call needs a thread
                // that has one. The runnable runs 200 ms later, and only for a forced rebuild.
                Handler().postDelayed(FragmentRunnable(this, 1), 200)
            }
        } else {
            // If the list has lost its adapter, the kept adapter is attached again before the
            // notify.
            if (AudioViews.findAudioList(this)?.adapter == null) {
                AudioViews.findAudioList(this)?.adapter = homeAdapter
            }
            homeAdapter?.notifyDataSetChanged()
        }
    }
}
