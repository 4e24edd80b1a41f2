/*
 * Shows one playlist's videos as a paged list, fetched through VideoApi with a page token kept
 * between calls. initViews reads the intent extras and wires up the toolbar, pull-to-refresh and
 * retry. Each initData call asks for the page at the saved token. It builds the adapter on the
 * first success and appends to it on later ones. On failure it stops the refresh indicator and
 * shows the loading layout's error state only while no rows are shown.
 */
package org.elvanor.video

import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ThreadUtils
import app.dispatch.ActivityRunnable
import org.lorsavan.screenadapt.recyclerview.FastScreenListAdapter
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import org.elvanor.arch.R.drawable
import org.elvanor.arch.base.BaseActivity
import org.elvanor.arch.customSystemViews.CustomThumbnailView
import org.elvanor.arch.util.AppUtils
import org.elvanor.arch.util.showLoadingOrError
import org.elvanor.arch.videoApi.VideoApi
import org.elvanor.book.view.DispatchRunnable
import org.elvanor.plan.adapter.ClickActionListener
import org.elvanor.router.model.PlaylistData
import org.elvanor.router.model.Video
import views.findRecyclerView
import views.findRefreshLayout
import views.findVideoLoadingLayout

class VideoPlaylistActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_video_playlist
    }

    /**
     * Sent with each load and replaced by the token in each successful response, so repeated
     * initData calls walk forward through the pages.
     */
    private var pageToken: String = ""
    /**
     * Read once, on first access, from the playlistId extra; a missing extra gives an empty
     * string.
     */
    internal val playlistId: String by lazy { intent.getStringExtra("playlistId") ?: "" }
    internal var isHome: Boolean = false
    private var title: String = ""
    internal val playlistTitle: String get() = title

    override fun initData() {


        // The loading view appears only while the list is empty, so later page loads keep the rows
        // visible.
        if ((findRecyclerView(this).adapter?.itemCount ?: 0) == 0) {
            findVideoLoadingLayout(this).j()
        }

        VideoApi.loadPlaylist(playlistId, pageToken, { playlist: PlaylistData ->
            pageToken = playlist.token ?: ""
            findRefreshLayout(this).i()
            // When the response carries no further token, DispatchRunnable code 9 is posted to the
            // UI thread after 500 ms.
            if (!playlist.hasToken()) {
                ThreadUtils.runOnUiThreadDelayed(DispatchRunnable(this, 9), 500)
            }
            if (!findVideoLoadingLayout(this).d()) {
                findVideoLoadingLayout(this).h()
            }
            if (findRecyclerView(this).adapter == null) {
                // First success: the adapter is built from this response's videos, or from an
                // empty list if there are none.
                findRecyclerView(this).adapter = object : FastScreenListAdapter<Video>(playlist.videos ?: emptyList()) {
                    override fun getItemLayoutId(): Int {
                        return org.elvanor.home.R.layout.item_video_tb
                    }

                    override fun bindItem(holder: ScreenViewHolder?, film: Video) {
                        holder!!.itemView.apply {
                            findViewById<CustomThumbnailView>(R.id.iv_thumbnail).run {
                                loadImageWithDefaults(
                                    if (AppUtils.useLowQualityThumbnail()) film.thumbnailURL else film.hqThumbnailURL
                                            ?: "", org.elvanor.arch.R.drawable.ic_video_default, isVideo = true
                                )
                                setDuration(film.duration)
                            }
                            findViewById<TextView>(R.id.tv_title).text = film.title
                            // Each row's click goes to ClickActionListener with code 4 and the
                            // bound video.
                            setOnClickListener(ClickActionListener(4, film, this@VideoPlaylistActivity))
                        }
                    }

                    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScreenViewHolder {
                        return super.onCreateViewHolder(parent, viewType).apply {
                            // Only when item spacing is on, 12 dp converted to pixels is passed
                            // with the row view to d0_2.r0.
                            if (AppUtils.useItemSpacing())
                                d0_2.r0(SizeUtils.dp2px(12f), itemView)
                        }
                    }
                }
            } else {
                // Append the newly loaded page to the items already shown
                (findRecyclerView(this).adapter as FastScreenListAdapter<Video>).let {
                    // Builds a new list of the old items plus the new page and reports only the
                    // added range; 20 shown plus 20 loaded gives notifyItemRangeInserted(20, 20).
                    val list = ArrayList<Video>()
                    val start = it.items?.size ?: 0
                    if (!it.items.isNullOrEmpty()) {
                        list.addAll(it.items!!)
                    }
                    list.addAll(playlist.videos)
                    it.submitList(list)
                    it.notifyItemRangeInserted(start, list.size - start)
                }
            }
        }, {
            findRefreshLayout(this).i()
            // The error state is shown only when there are no rows, so a failed later page leaves
            // the existing rows visible.
            if (findRecyclerView(this).adapter == null || (findRecyclerView(this).adapter as FastScreenListAdapter<*>).items.isNullOrEmpty())
                showLoadingOrError(findVideoLoadingLayout(this))
        })


    }

    override fun initViews() {
        // isHome defaults to false and title to an empty string when the extras are missing.
        isHome = intent.getBooleanExtra("isHome", false)
        title = intent.getStringExtra("title") ?: ""
        findViewById<Toolbar>(R.id.toolbar).title = title
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener(VideoPlaylistClickListener(this, defaultFlag))
        // Pull-to-refresh runs ActivityRunnable code 27, which leads back into loading.
        findRefreshLayout(this).t(ActivityRunnable(this, 27))
        // The retry button uses VideoPlaylistClickListener code 1, while toolbar navigation uses
        // defaultFlag.
        findVideoLoadingLayout(this).setButtonRetryClickListener(VideoPlaylistClickListener(this, 1))
    }

    companion object {
        const val defaultFlag = 0

        @JvmStatic
        fun openPlaylist(title: String?, id: String?, fromHome: Boolean) =
            com.facebook.appevents.cloudbridge.AppHelpers.openPlaylist(title, id, fromHome)
    }
}
