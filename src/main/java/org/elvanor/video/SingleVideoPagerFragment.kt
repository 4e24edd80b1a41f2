/*
 * Shows the videos of one playlist, taking its id from the first entry of the "list" argument and
 * loading pages through VideoApi.loadPlaylist with a paging token. initView must set the success
 * and error lambdas before anything calls fetchVideos, because fetchVideos passes those lateinit
 * properties straight to the API. Requests start from the retry listener, from the callback given
 * to e.u(this)?.t, and from onResume when e.s(this)?.c() is true. Each success appends the
 * returned videos to the adapter's current list and stores the new token. On tablets the grid span
 * count comes from an integer resource and is reapplied on configuration changes.
 */
package org.elvanor.video

import android.content.res.Configuration
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.e
import org.elvanor.arch.api.model.VideoHomeModel
import org.elvanor.arch.util.AppUtils
import org.elvanor.arch.util.showLoadingOrError
import org.elvanor.arch.videoApi.VideoApi
import org.elvanor.base.BaseFragment
import org.elvanor.router.model.PlaylistData

class SingleVideoPagerFragment : BaseFragment() {

    /**
     * Empty when the argument list is empty, missing, or has a null listId on its first entry, and
     * is passed to loadPlaylist as it is.
     */
    private var listId: String = ""
    lateinit var success: (playData: PlaylistData) -> Unit
    lateinit var error: (status: Int) -> Unit

    private var lastOrientation = false
    /**
     * Starts empty and is replaced by playlist.token on each success, so the next fetchVideos asks
     * for the page after the one just added.
     */
    private var token: String = ""

    override fun getLayoutResId(): Int = R.layout.fragment_video_pager

    override fun initView() {
        // Snapshot of e.H() that onConfigurationChanged compares against.
        lastOrientation = e.H()

        val videos: ArrayList<VideoHomeModel.ListBean.ChildListBean?>? =
            requireArguments().getParcelableArrayList("list")

        this.listId = videos?.firstOrNull()?.listId ?: ""
        e.w(this)?.let { d0_2.r0(SizeUtils.dp2px(4f), it) }

        success = { playlist ->
            if (playlist.hasToken()) {
                e.u(this)?.i()
            } else {
                e.u(this)?.k()
            }
            this.token = playlist.token
            if (e.w(this)?.adapter == null) {
                e.w(this)?.adapter = MultiVideoPagerFragment.VideoAdapter()
            }
            if (e.w(this)?.adapter != null) {
                (e.w(this)?.adapter as MultiVideoPagerFragment.VideoAdapter).run {
                    playlistId = this@SingleVideoPagerFragment.listId

                    // A new list is built instead of changing currentList: with 20 videos shown
                    // and 10 returned, 30 are submitted, the old ones first.
                    val dataList = ArrayList<org.elvanor.router.model.Video>()
                    dataList.addAll(currentList)
                    dataList.addAll(playlist.videos)
                    submitList(dataList)
                }
            }
            e.s(this)?.run {
                if (!d()) {
                    h()
                }
            }
        }
        // The error view is shown only when the adapter is missing or empty, so videos that are
        // already loaded stay on screen after a failed page.
        error = { status ->
            val hasData =
                e.w(this)?.adapter != null && (e.w(this)?.adapter as MultiVideoPagerFragment.VideoAdapter).currentList.isNotEmpty()
            if (!hasData) {
                e.s(this)?.showLoadingOrError()
            }
            e.u(this)?.i()
        }
        e.s(this)?.run {
            j()
            setButtonRetryClickListener {
                fetchVideos()
            }
        }
        e.u(this)?.t {
            fetchVideos()
        }

        if (AppUtils.isPad()) {
            e.w(this)?.let { d0_2.q0(SizeUtils.dp2px(36f), it) }
        }
        updateGridSpan()
    }

    override fun initData() {

    }

    /**
     * Does nothing off tablets; otherwise installs a GridLayoutManager once and after that only
     * changes its span count, keeping the existing manager.
     */
    fun updateGridSpan() {
        if (AppUtils.isPad()) {
            val resId = org.elvanor.arch.R.integer.integer1_3_4
            val span =
                Utils.getApp().resources.getInteger(resId)
            if (e.w(this)?.layoutManager !is GridLayoutManager) {
                e.w(this)?.setLayoutManager(GridLayoutManager(context, span))
            } else {
                (e.w(this)?.layoutManager as GridLayoutManager).setSpanCount(
                    span
                )
            }
        }
    }

    fun fetchVideos() {
        VideoApi.loadPlaylist(listId, token, success, error)
    }

    /**
     * Retries loading on return to the fragment only when e.s(this)?.c() is true.
     */
    override fun onResume() {
        super.onResume()
        val loadingLayout = e.s(this)
        if (loadingLayout != null && loadingLayout.c()) {
            fetchVideos()
        }
    }

    /**
     * When e.H() matches the stored value, the span is recomputed; when it differs, only the
     * stored value is updated and the span stays as it is.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (lastOrientation == e.H()) {
            updateGridSpan()
        } else {
            lastOrientation = e.H()
        }
    }

    companion object {
        /** A pager over [list], handed in as the "list" argument that initView reads. */
        @JvmStatic
        fun newInstance(list: List<VideoHomeModel.ListBean.ChildListBean>?): SingleVideoPagerFragment =
            SingleVideoPagerFragment().apply {
                // A null list becomes an empty ArrayList, so the argument always exists and listId
                // ends up empty.
                arguments = android.os.Bundle().apply { putParcelableArrayList("list", ArrayList(list ?: emptyList())) }
            }
    }
}
