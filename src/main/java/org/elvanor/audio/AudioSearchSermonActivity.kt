/*
 * Lists sermon albums whose titles match the text typed into the search view, inside an audio
 * screen that also hosts the music bar. The adapter is created empty in initViews and only
 * attached to the list in initView, so initViews has to run first for the list to get an adapter.
 * initView sets up the list's layout and wires the search view. search() replaces the adapter's
 * albums with a filtered copy of the data source's sermons and toggles the empty-result view.
 * Playback callbacks are forwarded to the music bar controller. The screen is added to the
 * AudioBaseMainActivity listeners only between onStart and onStop.
 */
package org.elvanor.audio

import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import attr.ScreenAttr
import carbon.custom.itemdecoration.LinearSpacingDecor
import carbon.custom.itemdecoration.StaggeredSpacingDecor
import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SizeUtils
import app.listeners.SwitchClickListener
import musicbar.MusicBarViews
import org.elvanor.arch.util.AppUtils
import org.elvanor.thechurchofalmightygod.adapter.SermonAlbumListAdapter
import searchpage.SearchPageViews

@ScreenAttr
class AudioSearchSermonActivity : AudioBaseMainActivity() {

    /**
     * Null until initViews runs, so search and onResume use safe calls and do nothing before then.
     */
    var adapter: SermonAlbumListAdapter? = null

    /**
     * Holds the last query passed to search, stored untrimmed.
     */
    var searchText = ""

    /**
     * Assigned in initView; while it is null, search skips the visibility update.
     */
    var nothingView: ConstraintLayout? = null

    companion object {

        const val DEFAULT_CODE = 0
    }


    @LayoutRes
    override fun getLayoutId(): Int {
        return R.layout.fragment_audio_search_list
    }

    override fun initViews() {
        adapter = SermonAlbumListAdapter(this, ArrayList())
    }

    override fun initView() {
        // The 16dp value is converted to pixels and applied as padding on all four sides of the
        // list.
        val margin = SizeUtils.dp2px(16f)
        SearchPageViews.findListRecycler(this).setPadding(margin, margin, margin, margin)
        val view = SearchPageViews.findListRecycler(this)
        d0_2.j0(SizeUtils.dp2px(60f), view)
        // Tablets get a staggered grid whose column count comes from resources, with 24dp spacing.
        // Phones leave the layout manager as it is and only add 16dp linear spacing.
        if (AppUtils.isTablet()) {
            val spacing = SizeUtils.dp2px(24f)
            SearchPageViews.findListRecycler(this).layoutManager = StaggeredGridLayoutManager(
                    resources.getInteger(R.integer.audio_sermon_span_count), StaggeredGridLayoutManager.VERTICAL)

            SearchPageViews.findListRecycler(this).addItemDecoration(StaggeredSpacingDecor(spacing))
        } else {
            SearchPageViews.findListRecycler(this).addItemDecoration(LinearSpacingDecor(SizeUtils.dp2px(16f)))
        }
        SearchPageViews.findListRecycler(this).adapter = adapter

        // Looks for nothing_view only inside the root coordinator; if it is absent, nothingView
        // stays null.
        nothingView = findViewById<CoordinatorLayout>(R.id.root).findViewById(R.id.nothing_view)


        // Collapse the search box as soon as the user starts dragging the list
        SearchPageViews.findListRecycler(this).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Only the start of a user drag collapses the box; settling and idle states leave it
            // as it is.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    SearchPageViews.findSearchView(this@AudioSearchSermonActivity).collapse()
                }
            }
        })

        SearchPageViews.findSearchView(this).setSearchDbKey(2)
        SearchPageViews.findSearchView(this).mImageViewArrow.setOnClickListener(SwitchClickListener(this, 18))
        SearchPageViews.findSearchView(this).setOnQueryTextListener(
                kotlin.reflect.jvm.internal.impl.builtins.jvm.j_2(this, 10))
    }


    override fun onCreate2() {

    }

    override fun onServiceDisconnected() {

    }

    /**
     * A null controller means there is no music bar to update, so the call is skipped.
     */
    override fun onMetaChangeReceived() {
        val controller = MusicBarViews.getMusicController(this)
        controller?.onMetaChangeReceived()
    }

    override fun onPause2() {

    }

    override fun onPlayStateChangeReceived() {
        val controller = MusicBarViews.getMusicController(this)
        controller?.onPlayStateChangeReceived()
    }

    /**
     * A queue change is handled by refreshing the song info shown in the bar.
     */
    override fun onQueueChangeReceived() {
        val controller = MusicBarViews.getMusicController(this)
        controller?.updateSongInfo()
    }

    override fun onRefresh() {

    }

    override fun onBackPressed() {
        // Hides the keyboard before the screen closes.
        KeyboardUtils.hideSoftInput(this)
        super.onBackPressed()
    }

    override fun onResume() {
        // Refreshes the bar and redraws every row so playback or data changes made while paused
        // show up.
        super.onResume()
        val controller = MusicBarViews.getMusicController(this)
        controller?.refresh()
        adapter?.notifyDataSetChanged()
    }

    override fun onStart() {
        super.onStart()
        // Paired with removeListener in onStop, so playback callbacks arrive only while the screen
        // is visible.
        AudioBaseMainActivity.addListener(this)
    }

    override fun onStop() {
        super.onStop()
        AudioBaseMainActivity.removeListener(this)
    }



    /** Shows the sermon albums whose title matches [query]; nothing is listed for an empty query. */
    fun search(query: String) {
        searchText = query
        // A blank query, such as "" or "   ", gives an empty list. Otherwise the trimmed query is
        // matched case-insensitively against the title or the detail title; for example, " grace "
        // matches a title containing "Grace".
        val albums = if (query.isBlank()) ArrayList() else ArrayList(
            org.elvanor.audio.AudioRoom.AudioDataSource.getInstance().sermons.filter {
                it.title.contains(query.trim(), true) || it.detailTitle.contains(query.trim(), true)
            }
        )
        // The whole list is replaced and then fully redrawn.
        adapter?.albums = albums
        adapter?.notifyDataSetChanged()
        // The empty message appears only when a non-blank query found nothing; clearing the query
        // empties the list but hides the message.
        nothingView?.visibility = if (albums.isEmpty() && query.isNotBlank()) android.view.View.VISIBLE else android.view.View.GONE
    }
}
