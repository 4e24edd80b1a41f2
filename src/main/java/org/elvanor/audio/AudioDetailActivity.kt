/*
 * Shows one audio album's track list with a collapsing header, a track-count label, and buttons
 * for sort, multi-select, shuffle play and download-all. The album arrives as a parcelable extra,
 * and the shared `tracks` list is refilled from two places: the data source in onStart, and the
 * TrackViewModel LiveData observer set up in initData. Each fill drives the adapter, the download
 * icon and the choice between content, loading, error and no-network states in the LoadingLayout.
 * onStart registers with EventBus and the listener set, and onResume attaches the adapter once,
 * applies the saved sort order and asks for a server refresh when online. Playback and download
 * broadcasts re-render the list.
 */
package org.elvanor.audio

import android.content.Intent
import com.blankj.utilcode.util.PreferencesDelegate
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import carbon.custom.LoadingLayout
import carbon.widget.ImageView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ThreadUtils
import com.google.android.material.appbar.AppBarLayout
import events.DownloadStateEvent
import app.tasks.TaskHolder
import org.elvanor.arch.R as ArchR
import org.elvanor.arch.api.entity.Album
import org.elvanor.arch.api.entity.Track
import org.elvanor.arch.util.AppUtils
import extensions.visible
import org.elvanor.audio.Adapter.AudioDetailAdapter
import org.elvanor.audio.AudioRoom.AudioDataSource
import androidx.lifecycle.ViewModelProvider
import org.elvanor.audio.AudioRoom.TrackViewModel
import org.elvanor.audio.SongHelper.AudioMethodUtil
import org.elvanor.audio.SongHelper.AudioSync
import org.elvanor.audio.SongHelper.SongDownloadHelper
import org.elvanor.audio.config.AudioDataConfig
import org.elvanor.plan.PlanViewUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.music.PlaybackController
import services.VideoService
import app.attr.NightModeEnabled
import app.events.AudioRoomProvider

@NightModeEnabled
class AudioDetailActivity : AudioBaseMainActivity(), View.OnClickListener {
    /**
     * Kept so content and error states can force the header fully expanded without animation.
     */
    private var appBarLayout: AppBarLayout? = null
    var titleView: TextView? = null
    var loadingLayout: LoadingLayout? = null
    /**
     * Copied from the album in initData, then used by the header, count-label and hymn checks.
     */
    private var category: String = ""
    var album = Album()
    /**
     * Shared list that the observer clears and refills in place, onStart replaces wholesale, and
     * the click handlers pass to playback, multi-select and download.
     */
    var tracks: ArrayList<Track> = ArrayList()
    /**
     * Stored through PreferencesDelegate under the key sortByAsc in the Audio store, so the chosen
     * order survives restarts.
     */
    private var sortByAsc: Boolean by PreferencesDelegate("sortByAsc", false, "Audio")

    override fun getLayoutId(): Int {
        return R.layout.framgment_audio_detail
    }

    override fun initData() {
        // A missing extra falls back to an empty Album, so the code below never handles a null
        // album.
        album = intent.extras?.getParcelable("album") ?: Album()
        category = album.category
        resetLoadingState()
        loadingLayout?.showLoading()

        val lorProvider = ViewModelProvider(this)
        val model = lorProvider.get(TrackViewModel::class.java)
        // Runs on every emission: the list is refilled in place, so any code holding `tracks` sees
        // the new contents.
        model.getLiveTracks(album).observe(this, {
            tracks.clear()
            if (it != null) {
                tracks.addAll(it)
            }
            audioDetailAdapter.setTrackList(tracks)
            if (tracks.isNotEmpty()) {
                // The download icon is selected only when every track's downloaded field equals 2.
                findViewById<View>(R.id.iv_download)?.isSelected = tracks.all { item -> item.downloaded == 2 }
                showContent()
            } else {
                findViewById<View>(R.id.iv_download)?.isSelected = false
                // An empty list starts a server refresh only when online and the album is neither
                // a hymn category nor a new-songs album; otherwise the error or no-network state
                // is shown at once.
                if (NetworkUtils.isConnected() && !isHymnCategory() && !isNewSongsAlbum()) {
                    AudioDataSource.getDataSource().refreshAlbumServerData(album)
                } else {
                    updateContentState()
                }
            }
            updateTrackCount()
            // Lyrics are queried for the current list after each emission, including an empty one.
            model.queryLyricWithTracks(tracks)
        })
    }

    fun requestPermission() {
    }

    override fun initView() {
        appBarLayout = findViewById(R.id.app_bar_layout)
        appBarLayout?.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            var mMaxScrollSize = 0
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                // The scroll range is read on the first callback and cached; the title fades in
                // proportionally, so offset -150 with a range of 300 gives alpha 0.5.
                if (mMaxScrollSize == 0) mMaxScrollSize = appBarLayout.totalScrollRange
                val percentage = Math.abs(verticalOffset) * 1.0f / mMaxScrollSize

                titleView?.alpha = percentage

                val categoryName = category
                // Outside the hymnAlbum category, the toolbar shadow appears only once the header
                // is fully collapsed (percentage at least 1) and hides otherwise.
                if (TextUtils.isEmpty(categoryName) || categoryName != "hymnAlbum") {
                    if (percentage >= 1f) {
                        findViewById<View>(R.id.toolbar_shadow)?.visible()
                    } else {
                        findViewById<View>(R.id.toolbar_shadow)?.hide(true)
                    }
                }
            }
        })

        // Sermon albums use a fixed drawable; other albums pass both a file in the app files
        // directory, named from the image URL's parsed segment, and the URL itself to the loader,
        // with a default placeholder.
        if (album.category == "sermon") {
            findViewById<ImageView>(R.id.iv_album).setImageDrawable(getDrawable(ArchR.drawable.ic_notification_sermon))
        } else {
            val imageUrl = AudioDataSource.getDataSource().getImageUrl(album.category, album.id, AudioDataSource.getDataSource().apiLang)
            AppUtils.loadImage(findViewById<ImageView>(R.id.iv_album),
                SongDownloadHelper.instance.getAudioFileFromFilesDir(AudioSync.parseImageSegment(imageUrl)),
                imageUrl,
                R.drawable.ic_mmp_default,
                false,
                -1)

        }

        findViewById<TextView>(R.id.tv_title).text = getDisplayTitle()

        titleView = findViewById(R.id.title_view)
        titleView?.text = getDisplayTitle()
        findViewById<TextView>(R.id.tv_toolbar_title)?.text = getDisplayTitle()
        // New-songs albums get a title view 48dp high.
        if (isNewSongsAlbum()) {
            titleView?.apply {
                setViewHeight(SizeUtils.dp2px(48f), this)
            }
        }
        val isTablet = AppUtils.isLargeScreen() || AppUtils.isWideLayout()
        // Traditional Chinese locales get a 1.2 line-spacing multiplier on the title and a 4dp top
        // margin on the count label.
        if(AppUtils.isChineseLocale() && AppUtils.isTraditionalLocale()) {
            val titleTextView = findViewById<TextView>(R.id.tv_title)
            titleTextView.setLineSpacing(0f, 1.2f)
            val subTitleView =
                findViewById<TextView>(R.id.tv_audio_count)
            setTopMargin(SizeUtils.dp2px(4f), subTitleView)
        }
        // On large or wide layouts, hymnAlbum and dailyGodWord titles such as "A|B" show "B" as a
        // visible subtitle with an 8dp top margin, while getDisplayTitle shows "A".
        if (isTablet && !TextUtils.isEmpty(album.title) && album.title.contains("|") && (category == "hymnAlbum" || category == "dailyGodWord")) {
            val tvSubTitle = findViewById<TextView>(R.id.tv_sub_title)
            tvSubTitle?.apply {
                text = album.title.split("|")[1]
                visible()
            }

            // Limits the title to one line when isTabletDevice() returns false.
            if (!isTabletDevice()) {
                findViewById<TextView>(R.id.tv_title)?.apply {
                    setSingleLine()
                }
            }
            tvSubTitle.layoutParams.let {
                it as ViewGroup.MarginLayoutParams
                it.topMargin = SizeUtils.dp2px(8f)
            }
        }
        findViewById<View>(R.id.iv_sort).setOnClickListener(this)
        findViewById<View>(R.id.iv_multi_select).setOnClickListener(this)
        findViewById<View>(R.id.container_shuffle).setOnClickListener(this)
        findViewById<View>(R.id.iv_download).setOnClickListener(this)
        AudioRoomProvider.getFloatingButton(this).setOnClickListener(this)

        // The first child's retry button re-evaluates the empty state, and the second child's
        // retry button opens audio search for this album.
        loadingLayout = findViewById(R.id.loading_layout)
        loadingLayout?.apply {
            val v2 = getChildAt(0)
            val fail = v2?.findViewById<Button>(R.id.btn_retry)
            fail?.setOnClickListener {
                updateContentState()
            }
            getChildAt(1)?.findViewById<Button>(R.id.btn_retry)
                ?.setOnClickListener { AudioActivity.startAudioSearch(this@AudioDetailActivity, album) }

        }
    }

    override fun isPortraitLockEnabled(): Boolean {
        // Portrait lock stays on unless a registered VideoService reports its player visible; a
        // missing service counts as not visible.
        return !(TaskHolder.lookupInstance(VideoService::class.java)?.isVideoPlayerVisible() ?: false)
    }

    /**
     * Sermons use detailTitle, an empty title gives "", and "Title|Sub" yields "Title"; a title
     * without "|" is returned unchanged.
     */
    private fun getDisplayTitle(): String {
        return when {
            album.category == "sermon" -> {
                album.detailTitle
            }
            TextUtils.isEmpty(album.title) -> {
                ""
            }
            album.title.contains("|") -> {
                album.title.split("|")[0]
            }
            else -> {
                album.title
            }
        }
    }

    /**
     * Treats both hymnAlbum and hymns as hymn categories; those skip server refreshes and show the
     * error state instead of the no-network state when offline.
     */
    fun isHymnCategory(): Boolean {
        return if (TextUtils.isEmpty(category)) {
            false
        } else category == "hymnAlbum" || category == "hymns"
    }

    fun isNewSongsAlbum(): Boolean {
        // New-songs albums are recognised by "newSongs" anywhere in the id, and they hide the
        // floating button and disable sorting.
        return !TextUtils.isEmpty(album.id) && album.id.contains("newSongs")
    }

    /**
     * Applies the same rule as the observer, for use after download events: an empty list
     * deselects, and otherwise all tracks must have downloaded equal to 2.
     */
    fun updateDownloadIcon() {
        if (tracks.isNullOrEmpty()) {
            findViewById<View>(R.id.iv_download)?.isSelected = false
            return
        }
        val isAllDownloaded = tracks.all { item -> item.downloaded == 2 }
        findViewById<View>(R.id.iv_download)?.isSelected = isAllDownloaded
    }

    internal fun updateTrackCount() {
        val count = tracks.size
        val countView = findViewById<TextView>(R.id.tv_audio_count)
        // dailyGodWord and reading share the chapter plural, sermon has its own, and every other
        // category counts songs.
        when (category) {
            "dailyGodWord" -> {
                countView?.text = AppUtils.getPluralString(ArchR.plurals.audio_reading_chapter, count)
            }
            "reading" -> {
                countView?.text = AppUtils.getPluralString(ArchR.plurals.audio_reading_chapter, count)
            }
            "sermon" -> {
                countView?.text = AppUtils.getPluralString(ArchR.plurals.audio_sermon_chapter, count)
            }
            else -> {
                countView?.text = AppUtils.getPluralString(ArchR.plurals.audio_song, count)
            }
        }
    }

    private fun resetLoadingState() {
        // On small screens the toolbar shadow is hidden while loading; the loading layout is shown
        // and the title made transparent.
        if (!AppUtils.isLargeScreen()) {
            findViewById<View>(R.id.toolbar_shadow)?.apply {
                hide(true)
            }
        }
        loadingLayout?.visible()
        titleView?.alpha = 0f
    }

    fun showContent() {
        // Returns early once the loading layout reports all of its states hidden, so repeated
        // calls do nothing; a null layout does not return early.
        if (loadingLayout?.isAllHidden() == true) {
            return
        }
        appBarLayout?.setExpanded(true, false)
        loadingLayout?.hide(true)
        loadingLayout?.showContent()
        findViewById<View>(R.id.toolbar_shadow)?.apply {
            visible()
        }
        titleView?.alpha = 1f

        // The floating button is hidden for new-songs albums and shown for all others, matching
        // onStart.
        if (isNewSongsAlbum()) {
            AudioRoomProvider.getFloatingButton(this)?.hide(true)
        } else {
            AudioRoomProvider.getFloatingButton(this)?.visible()
        }
        findViewById<TextView>(R.id.tv_toolbar_title)?.apply {
            hide(false)
        }
    }

    fun updateContentState() {
        // Hymn categories and online sessions get the error view, and an empty list swaps its text
        // for the empty-playlist message and hides its retry button; otherwise the no-network view
        // is shown.
        if (isHymnCategory() || NetworkUtils.isConnected()) {
            resetLoadingState()
            if (tracks.isEmpty()) {
                loadingLayout?.getChildAt(1)?.findViewById<TextView?>(R.id.tv_error)?.text = getString(ArchR.string.audio_playlist_nothing)
                loadingLayout?.getChildAt(1)?.findViewById<Button>(R.id.btn_retry)?.hide(true)
            }
            loadingLayout?.showError()
            titleView?.alpha = 1f
            appBarLayout?.setExpanded(true, false)

            AudioRoomProvider.getFloatingButton(this)?.hide(true)
        } else {
            resetLoadingState()
            titleView?.alpha = 1f
            appBarLayout?.setExpanded(true, false)
            loadingLayout?.showNoWifi()

            AudioRoomProvider.getFloatingButton(this)?.hide(true)
        }
        findViewById<TextView>(R.id.tv_toolbar_title)?.apply {
            visible()
        }
    }

    override fun onRefresh() {}
    override fun onCreate2() {}
    /**
     * Created on first use, so every path that touches it, including onResume's attach, shares one
     * instance.
     */
    private val audioDetailAdapter by lazy { AudioDetailAdapter(false) }

    /** The saved order flag and the list adapter, as the tracks observer reads them. */
    val isSortByAsc: Boolean get() = sortByAsc

    fun adapter(): AudioDetailAdapter = audioDetailAdapter


    /**
     * Sorting is disabled for new-songs and sermon albums; onStart uses this both to dim the sort
     * icon and to decide whether to reverse the list.
     */
    fun canSort(): Boolean {
        return !(isNewSongsAlbum() || category == "sermon")
    }

    override fun onServiceDisconnected() {
    }

    /**
     * Each playback broadcast updates the music controller first, then redraws every row so the
     * playing state shows.
     */
    override fun onMetaChangeReceived() {
        PlanViewUtils.findAudioMusicController(this).onMetaChangeReceived()
        audioDetailAdapter.notifyDataSetChanged()
    }

    override fun onPlayStateChangeReceived() {
        PlanViewUtils.findAudioMusicController(this).onPlayStateChangeReceived()
        PlanViewUtils.findAudioMusicController(this)?.refreshPlaylists()
        audioDetailAdapter.notifyDataSetChanged()
    }

    override fun onQueueChangeReceived() {
        PlanViewUtils.findAudioMusicController(this).updateSongInfo()
        audioDetailAdapter.notifyDataSetChanged()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_search -> {
                val tracks1 = ArrayList<String>()
                tracks.forEach {
                    tracks1.add(it.rowId)
                }
                ActivityUtils.startActivity(Bundle().apply {
                    putParcelable("album", album)
                    putStringArrayList("trackIds", tracks1)
                }, AudioSearchListActivity::class.java)
            }

            R.id.iv_sort -> {
                // Flips the persisted flag, reverses the adapter's current order, and mirrors the
                // flag into AudioDataConfig.
                sortByAsc = !sortByAsc
                audioDetailAdapter.isSortDescending = sortByAsc
                audioDetailAdapter.reverse()
                AudioDataConfig.instance.isPlaylistSortByAsc = sortByAsc
                AppUtils.reportEvent(3)
            }
            R.id.iv_multi_select -> {
                AppUtils.reportEvent(1)
                // Hands the current track list to the shared AudioMethodUtil before the
                // multiple-choice screen opens, with type 0 and an empty sheet id.
                AudioMethodUtil.getInstance().selectedTracks = tracks
                val intent = Intent(this, AudioMultipleChoiceActivity::class.java)
                intent.putExtra("multipleChoiceType", 0)
                intent.putExtra("sheetId", "")
                startActivity(intent)
            }
            R.id.container_shuffle -> {
                // The shuffle flag is set before the tracks are queued shuffled under the album's
                // rowId and title.
                AudioDataConfig.setListShuffle(true)
                PlaybackController.playQueueShuffled(tracks, false, album.rowId, album.title)
                AppUtils.reportEvent(0)
            }
            R.id.iv_download -> {
                AppUtils.reportEvent(2)
                AudioMethodUtil.instance.requestDownloadListPermission(tracks)
            }
        }
    }

    override fun onDestroy() {
        // Unregisters only here because onStart registers and onStop does not unregister, so
        // download events keep arriving while the activity is stopped.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    // EventBus
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: DownloadStateEvent) {
        // Only status 2 refreshes the download icon, after 1000ms when needsRefresh is set and
        // immediately otherwise.
        if (event.status == 2) {
            ThreadUtils.runOnUiThreadDelayed({ updateDownloadIcon() }, if (event.needsRefresh) 1000L else 0L)
        }
    }

    override fun onResume() {
        super.onResume()
        PlanViewUtils.findAudioMusicController(this).refresh()
        updateTrackCount()
        // With tracks already loaded, content shows at once and a server refresh runs in the
        // background when online and not a hymn category; with none, the loading state is shown
        // first.
        if (tracks.isNotEmpty()) {
            showContent()
            if (NetworkUtils.isConnected() && !isHymnCategory()) {
                AudioDataSource.getDataSource().refreshAlbumServerData(album)
            }
        } else {
            if (NetworkUtils.isConnected() && !isHymnCategory()) {
                resetLoadingState()
                loadingLayout?.showLoading()
                AudioDataSource.getDataSource().refreshAlbumServerData(album)
            } else {
                updateContentState()
            }
        }
        // Clears the album's renew mark, both locally and in the data source, on every resume.
        album.renewMark = 0
        AudioDataSource.getDataSource().markAlbumRenew(album.rowId)
        // The adapter is attached only once; on attach it takes the saved order flag and is
        // reversed, and it gets the album for its more-options dialog.
        if (findViewById<RecyclerView>(R.id.rv_list)?.adapter == null) {
            findViewById<RecyclerView>(R.id.rv_list)?.adapter = audioDetailAdapter
            audioDetailAdapter.apply {
                isSortDescending = sortByAsc
                reverse()
                updateMoreDialogFragment(this@AudioDetailActivity.album)
            }
        }
        audioDetailAdapter.setTrackList(tracks)
        // Tints the download icon with the theme icon colour on every resume.
        val colorFilter = PorterDuffColorFilter(ContextCompat.getColor(this, ArchR.color.icon_tint), PorterDuff.Mode.SRC_IN)
        findViewById<android.widget.ImageView>(R.id.iv_download)?.colorFilter = colorFilter
    }


    override fun onSaveInstanceState(outState: Bundle) {
        // Dismisses the shared playlist dialog with allowed state loss before state is saved.
        AudioMethodUtil.instance.playlistFragment?.dismissAllowingStateLoss()
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Paired with removeListener in onStop, so service callbacks arrive only while the
        // activity is started.
        addListener(this)

        if (isNewSongsAlbum()) {
            AudioRoomProvider.getFloatingButton(this)?.hide(true)
        } else {
            AudioRoomProvider.getFloatingButton(this)?.visible()
        }
        val canSort = canSort()
        // The sort icon's enabled state follows canSort, with 0.4f passed as the alpha argument.
        findViewById<View>(R.id.iv_sort)?.setEnabledAlpha(canSort, alpha = 0.4f)

        // Replaces the list with the data source's copy on every start, reversed when ascending
        // order is saved and the album can be sorted.
        tracks = AudioDataSource.getDataSource().getAlbumTracks(album)
        if (sortByAsc && canSort()) {
            tracks.reverse()
        }
    }

    override fun onStop() {
        super.onStop()
        removeListener(this)
    }

    companion object {
        /** Opens the detail screen of [album]. */
        @JvmStatic
        fun get(album: Album) {
            // Starts this activity with the album under the "album" key that initData reads; the
            // two functions below are aliases of this one.
            ActivityUtils.startActivity(Bundle().apply { putParcelable("album", album) }, AudioDetailActivity::class.java)
        }

        @JvmStatic
        fun openAlbumDetail(album: Album) = get(album)

        @JvmStatic
        fun openAlbum(album: Album) = get(album)
    }
}
