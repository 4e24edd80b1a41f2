/*
 * Shows a searchable list of audio tracks, limited to the track row ids passed in the launching
 * intent, and keeps that list in step with playback and download events. initViews reads the album
 * and the id list and builds the adapter. initView wires the recycler, the empty view and the
 * search box. Each query text callback calls reloadTracks, which queries the track table directly
 * through Room, fills the adapter and indexes the results in trackMap. onMessageEvent later
 * patches entries of trackMap or reloads the list, using the same rowIds and searchKeyword state.
 */
package org.elvanor.audio

import androidx.room.util.getColumnIndexOrThrow

import android.content.res.Configuration
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.EventBus
import android.database.Cursor
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.room.RoomSQLiteQuery
import annotations.ActivityTag
import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.KeyboardUtils
import events.DownloadStateEvent
import org.elvanor.arch.api.entity.Album
import org.elvanor.arch.api.entity.Track
import org.elvanor.arch.util.AppUtils
import org.elvanor.audio.Adapter.AudioSearchAdapter
import org.elvanor.audio.AudioRoom.AudioDataSource
import org.greenrobot.eventbus.ThreadMode
import app.helper.AppViewUtils

@ActivityTag
class AudioSearchListActivity : AudioBaseMainActivity() {

    companion object {
        const val DEFAULT_VALUE = 0;
    }

    /**
     * Chooses between the two query shapes in reloadTracks. It starts as true, but initViews
     * overwrites it from the album category, so only "hymns" and "hymnAlbum" keep the
     * title-or-number search.
     */
    private var isHymnCategory: Boolean = true
    /**
     * Maps rowId to the Track instances last handed to the adapter, so download events can patch
     * them in place. A repeated rowId keeps only the last track, and all tracks with a null rowId
     * share the null key.
     */
    private val trackMap: HashMap<String?, Track> = HashMap()
    /**
     * Restricts every search to these row ids. initViews replaces this list with the intent's
     * "trackIds" extra rather than adding to it.
     */
    private var rowIds = ArrayList<String>()
    /**
     * Latest text from the search box. reloadTracks turns it into a LIKE pattern, passes it to the
     * adapter and saves it.
     */
    private var searchKeyword: String = ""

    override fun getLayoutId(): Int = R.layout.fragment_audio_search_list

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        adapter?.morePopup?.k()
    }
    override fun onCreate2() { }
    override fun onServiceDisconnected() { }
    /**
     * Meta, play-state and queue callbacks are forwarded to the music controller found for this
     * activity. Because of the safe calls, nothing happens when no controller is found.
     */
    override fun onMetaChangeReceived() {
        AppViewUtils.findAudioMusicController(this)?.onMetaChangeReceived()
    }
    override fun onPause2() { }
    override fun onPlayStateChangeReceived() {
        AppViewUtils.findAudioMusicController(this)?.onPlayStateChangeReceived()
    }
    override fun onQueueChangeReceived() {
        AppViewUtils.findAudioMusicController(this)?.updateSongInfo()
    }
    /**
     * Unregistering here rather than in onStop means events still arrive while the activity is
     * stopped. The isRegistered check skips the call when onStart never registered.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onRefresh() { }
    /**
     * The keyboard is hidden before the default back handling runs, so it is not left open over
     * whatever comes next.
     */
    override fun onBackPressed() {
        KeyboardUtils.hideSoftInput(this)
        super.onBackPressed()
    }
    private var adapter: AudioSearchAdapter? = null
    private var nothingView: ConstraintLayout? = null

    /**
     * Must run before initView, because the adapter created here is the one initView attaches to
     * the recycler. A missing "album" extra falls back to a default Album(). The adapter flag is
     * true for every category except "sermon", and the hymn flag is derived from the same album.
     */
    override fun initViews() {
        val album = intent.extras?.getParcelable<Album>("album") ?: Album()
        adapter = AudioSearchAdapter(album.category != "sermon")
        //参数
        rowIds.clear()
        rowIds = intent.extras?.getStringArrayList("trackIds") as ArrayList<String>

        // The source id joins a fixed prefix, the album rowId and the current language. For
        // example, rowId "42" with language "en" gives "AudioSearchListActivity42en".
        adapter?.apply { setCurrentSourceId("AudioSearchListActivity" + album.rowId + AppUtils.currentLanguage()) }

        //data
        isHymnCategory = album.category == "hymns" || album.category == "hymnAlbum"
    }

    override fun initView() {
        AppViewUtils.findListRecycler(this).apply {
            this.adapter = this@AudioSearchListActivity.adapter
        }
        // The empty view is looked up inside the R.id.root CoordinatorLayout. If it is absent it
        // stays null, and reloadTracks skips it through its ?.let calls.
        nothingView = findViewById<CoordinatorLayout>(R.id.root).findViewById<ConstraintLayout>(R.id.nothing_view)

        //SearchView
        AppViewUtils.findListRecycler(this).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Dragging the list hides the soft keyboard through the search view, so the keyboard
            // does not cover results while the user scrolls.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) AppViewUtils.findSearchView(this@AudioSearchListActivity).hideSoftInput()
            }
        })
        AppViewUtils.findSearchView(this).setSearchDbKey(2)
        AppViewUtils.findSearchView(this).mImageViewArrow.setOnClickListener { onBackPressed() }
        // Every query text callback stores the keyword and reloads with scrollToTop true. The
        // search itself runs synchronously inside reloadTracks, on whichever thread delivers this
        // callback.
        AppViewUtils.findSearchView(this).setOnQueryTextListener { keyword ->
            searchKeyword = keyword
            //刷新列表
            reloadTracks(true)
        }
    }

    /**
     * Rebuilds the list from rowIds and searchKeyword. It empties trackMap and the adapter first,
     * then runs one SQL query per id chunk for hymn categories or a single query otherwise. Only
     * rows whose lan equals the data source language, whose delete_mark is 0 and whose text
     * matches the keyword are kept. scrollToTop only matters when results are found.
     */
    fun reloadTracks(scrollToTop: Boolean) {
        //数据
        var tracks: ArrayList<Track>? = null
        //清空数据
        trackMap.clear()
        // Clearing before querying means an empty search, or one that throws, leaves the adapter
        // without the old tracks.
        adapter?.clearTracks()
        if (isHymnCategory) {
            //多组歌曲搜索，最后汇总
            val dataSource: AudioDataSource = AudioDataSource.getInstance()
            val ids: List<String?> = rowIds
            val keyword = searchKeyword
            com.blankj.utilcode.util.LogUtils.d("getSearchHymnByRowId", ids.size)
            // Chunks of 996 ids keep each statement within 999 bound arguments, SQLite's
            // long-standing default limit on host parameters; the three extra slots hold the
            // language and the two keyword patterns. For example, 2000 ids run as queries of 996,
            // 996 and 8 ids. Ordering is applied per chunk and chunk results are appended in
            // order, so the combined list is sorted only within each chunk.
            val idGroups = ids.chunked(999 - 3) as Iterable<List<String?>>
            tracks = ArrayList<Track>()
            //搜索
            for (groupIds: List<String?> in idGroups) {
                // The !! throws NullPointerException when the data source has no trackDao, whereas
                // the non-hymn branch skips the query in that case.
                val trackDao = dataSource.trackDao!!
                // The same pattern is bound twice. Keyword "12" therefore matches titles
                // containing "12" and, because SQLite's LIKE compares the integer as text, order
                // numbers such as 12, 112 or 120.
                val likePattern = "%$keyword%"
                val builder = com.google.android.gms.measurement.internal.a_2.r("select * from track where lan=? and row_id in (")
                val size = groupIds.size
                com.bumptech.glide.c_2.a(builder, size)
                val sql = builder.append(") and delete_mark == 0 and (title like ")
                    .append("?").append(" or orderNumberInt like ").append("?")
                    .append(") order by type,orderNumberInt,lastModified asc").toString()
                // Counts one language argument, size row-id arguments and two keyword arguments.
                // With 996 ids this is 999: slot 1 holds the language, 2 to 997 the ids, 998 the
                // title pattern and 999 the number pattern.
                val argCount = size + 3
                // acquire takes a statement from Room's shared pool. The release in the finally
                // block returns it, so the statement must not be used after that.
                val query = RoomSQLiteQuery.acquire(sql, argCount)
                //绑定参数：语言、row_id、关键字（标题和编号）
                val language = dataSource.language
                // A null language is bound as NULL. Since lan = NULL is never true in SQL, that
                // case yields no rows.
                if (language == null) {
                    query.bindNull(1)
                } else {
                    query.bindString(1, language)
                }
                // Row-id slots are numbered from 2 in list order. A null id is bound as NULL and
                // so matches no row.
                var argIndex = 2
                for (id in groupIds) {
                    if (id == null) {
                        query.bindNull(argIndex)
                    } else {
                        query.bindString(argIndex, id)
                    }
                    argIndex++
                }
                query.bindString(size + 2, likePattern)
                query.bindString(argCount, likePattern)
                val db = trackDao.database
                db.b()
                val cursor: Cursor = androidx.room.util.query(db, query, false, null)
                // The try/finally closes the cursor and releases the statement even when
                // getColumnIndexOrThrow fails because a column is missing from the result.
                val groupTracks: ArrayList<Track> = try {
                    val rowIdIndex = getColumnIndexOrThrow(cursor, "row_id")
                    val idIndex = getColumnIndexOrThrow(cursor, "id")
                    val albumIdIndex = getColumnIndexOrThrow(cursor, "albumId")
                    val orderNumberIndex = getColumnIndexOrThrow(cursor, "orderNumberInt")
                    val titleIndex = getColumnIndexOrThrow(cursor, "title")
                    val albumTitleIndex = getColumnIndexOrThrow(cursor, "album_title")
                    val albumDetailTitleIndex = getColumnIndexOrThrow(cursor, "album_detail_title")
                    val durationIndex = getColumnIndexOrThrow(cursor, "duration")
                    val sizeLowIndex = getColumnIndexOrThrow(cursor, "size_low")
                    val sizeHighIndex = getColumnIndexOrThrow(cursor, "size_high")
                    val lowUrlIndex = getColumnIndexOrThrow(cursor, "lowUrl")
                    val highUrlIndex = getColumnIndexOrThrow(cursor, "high_url")
                    val downloadQualityIndex = getColumnIndexOrThrow(cursor, "downloadQuality")
                    val shareIndex = getColumnIndexOrThrow(cursor, "share")
                    val videoIdIndex = getColumnIndexOrThrow(cursor, "videoId")
                    val lastModifiedIndex = getColumnIndexOrThrow(cursor, "lastModified")
                    val hymnAlbumIndex = getColumnIndexOrThrow(cursor, "hymn_album")
                    val typeIndex = getColumnIndexOrThrow(cursor, "type")
                    val offlineTitleIndex = getColumnIndexOrThrow(cursor, "offlineTitle")
                    val nameIndex = getColumnIndexOrThrow(cursor, "name")
                    val offlineNameIndex = getColumnIndexOrThrow(cursor, "offline_name")
                    val downloadedIndex = getColumnIndexOrThrow(cursor, "downloaded")
                    val renewMarkIndex = getColumnIndexOrThrow(cursor, "renew_mark")
                    val lrcRenewIndex = getColumnIndexOrThrow(cursor, "lrc_renew")
                    val deleteMarkIndex = getColumnIndexOrThrow(cursor, "delete_mark")
                    val lanIndex = getColumnIndexOrThrow(cursor, "lan")
                    val result = ArrayList<Track>(cursor.count)
                    while (cursor.moveToNext()) {
                        // Text columns are copied through isNull checks so SQL NULL stays null,
                        // while integer columns are read directly with getInt or getLong without a
                        // null check.
                        val track = org.elvanor.arch.api.entity.TrackRow()
                        track.rowId = if (cursor.isNull(rowIdIndex)) null else cursor.getString(rowIdIndex)
                        track.id = if (cursor.isNull(idIndex)) null else cursor.getString(idIndex)
                        track.albumId = if (cursor.isNull(albumIdIndex)) null else cursor.getString(albumIdIndex)
                        track.orderNumberInt = cursor.getInt(orderNumberIndex)
                        track.title = if (cursor.isNull(titleIndex)) null else cursor.getString(titleIndex)
                        track.albumTitle = if (cursor.isNull(albumTitleIndex)) null else cursor.getString(albumTitleIndex)
                        track.albumDetailTitle = if (cursor.isNull(albumDetailTitleIndex)) null else cursor.getString(albumDetailTitleIndex)
                        track.duration = cursor.getLong(durationIndex)
                        track.sizeLow = cursor.getLong(sizeLowIndex)
                        track.sizeHigh = cursor.getLong(sizeHighIndex)
                        track.lowUrl = if (cursor.isNull(lowUrlIndex)) null else cursor.getString(lowUrlIndex)
                        track.highUrl = if (cursor.isNull(highUrlIndex)) null else cursor.getString(highUrlIndex)
                        track.downloadQuality = cursor.getInt(downloadQualityIndex)
                        track.share = if (cursor.isNull(shareIndex)) null else cursor.getString(shareIndex)
                        track.videoId = if (cursor.isNull(videoIdIndex)) null else cursor.getString(videoIdIndex)
                        track.lastModified = cursor.getLong(lastModifiedIndex)
                        track.hymnAlbum = if (cursor.isNull(hymnAlbumIndex)) null else cursor.getString(hymnAlbumIndex)
                        track.type = if (cursor.isNull(typeIndex)) null else cursor.getString(typeIndex)
                        track.offlineTitle = if (cursor.isNull(offlineTitleIndex)) null else cursor.getString(offlineTitleIndex)
                        track.name = if (cursor.isNull(nameIndex)) null else cursor.getString(nameIndex)
                        track.offlineName = if (cursor.isNull(offlineNameIndex)) null else cursor.getString(offlineNameIndex)
                        track.downloaded = cursor.getInt(downloadedIndex)
                        track.renewMark = cursor.getInt(renewMarkIndex)
                        track.lrcRenew = cursor.getInt(lrcRenewIndex)
                        track.deleteMark = cursor.getInt(deleteMarkIndex)
                        track.lan = if (cursor.isNull(lanIndex)) null else cursor.getString(lanIndex)
                        result.add(track.track)
                    }
                    result
                } finally {
                    cursor.close()
                    query.release()
                }
                // Each chunk's tracks are appended after those of earlier chunks.
                tracks.addAll(groupTracks)
            }
        }
        else {
            //数据
            val dataSource: AudioDataSource = AudioDataSource.getInstance()
            val ids: List<String?> = rowIds
            val keyword = searchKeyword
            val trackDao = dataSource.trackDao
            // Without a trackDao no query runs and tracks stays null, which sends reloadTracks
            // into the empty-view branch.
            if (trackDao != null) {
                val likePattern = "%" + keyword + "%"
                val builder = com.google.android.gms.measurement.internal.a_2.r("select * from track where lan=? and row_id in (")
                val size = ids.size
                com.bumptech.glide.c_2.a(builder, size)
                val sql = builder.append(") and delete_mark == 0 and title like ").append("?")
                    .append(" order by type,orderNumberInt,lastModified asc").toString()
                // Unlike the hymn query, only the title is matched and all ids go into one
                // statement, so argCount is ids.size + 2. With 3 ids, slot 1 is the language, 2 to
                // 4 the ids and 5 the title pattern.
                val argCount = size + 2
                val query = RoomSQLiteQuery.acquire(sql, argCount)
                //绑定参数：语言、row_id、关键字（标题）
                val language = dataSource.language
                if (language == null) {
                    query.bindNull(1)
                } else {
                    query.bindString(1, language)
                }
                var argIndex = 2
                for (id in ids) {
                    if (id == null) {
                        query.bindNull(argIndex)
                    } else {
                        query.bindString(argIndex, id)
                    }
                    argIndex++
                }
                if (likePattern == null) {
                    query.bindNull(argCount)
                } else {
                    query.bindString(argCount, likePattern)
                }
                val db = trackDao.database
                db.b()
                val cursor: Cursor = androidx.room.util.query(db, query, false, null)
                // Uses the same row mapping as the hymn branch, but here the single result list
                // becomes tracks directly.
                tracks = try {
                    val rowIdIndex = getColumnIndexOrThrow(cursor, "row_id")
                    val idIndex = getColumnIndexOrThrow(cursor, "id")
                    val albumIdIndex = getColumnIndexOrThrow(cursor, "albumId")
                    val orderNumberIndex = getColumnIndexOrThrow(cursor, "orderNumberInt")
                    val titleIndex = getColumnIndexOrThrow(cursor, "title")
                    val albumTitleIndex = getColumnIndexOrThrow(cursor, "album_title")
                    val albumDetailTitleIndex = getColumnIndexOrThrow(cursor, "album_detail_title")
                    val durationIndex = getColumnIndexOrThrow(cursor, "duration")
                    val sizeLowIndex = getColumnIndexOrThrow(cursor, "size_low")
                    val sizeHighIndex = getColumnIndexOrThrow(cursor, "size_high")
                    val lowUrlIndex = getColumnIndexOrThrow(cursor, "lowUrl")
                    val highUrlIndex = getColumnIndexOrThrow(cursor, "high_url")
                    val downloadQualityIndex = getColumnIndexOrThrow(cursor, "downloadQuality")
                    val shareIndex = getColumnIndexOrThrow(cursor, "share")
                    val videoIdIndex = getColumnIndexOrThrow(cursor, "videoId")
                    val lastModifiedIndex = getColumnIndexOrThrow(cursor, "lastModified")
                    val hymnAlbumIndex = getColumnIndexOrThrow(cursor, "hymn_album")
                    val typeIndex = getColumnIndexOrThrow(cursor, "type")
                    val offlineTitleIndex = getColumnIndexOrThrow(cursor, "offlineTitle")
                    val nameIndex = getColumnIndexOrThrow(cursor, "name")
                    val offlineNameIndex = getColumnIndexOrThrow(cursor, "offline_name")
                    val downloadedIndex = getColumnIndexOrThrow(cursor, "downloaded")
                    val renewMarkIndex = getColumnIndexOrThrow(cursor, "renew_mark")
                    val lrcRenewIndex = getColumnIndexOrThrow(cursor, "lrc_renew")
                    val deleteMarkIndex = getColumnIndexOrThrow(cursor, "delete_mark")
                    val lanIndex = getColumnIndexOrThrow(cursor, "lan")
                    val result = ArrayList<Track>(cursor.count)
                    while (cursor.moveToNext()) {
                        val track = org.elvanor.arch.api.entity.TrackRow()
                        track.rowId = if (cursor.isNull(rowIdIndex)) null else cursor.getString(rowIdIndex)
                        track.id = if (cursor.isNull(idIndex)) null else cursor.getString(idIndex)
                        track.albumId = if (cursor.isNull(albumIdIndex)) null else cursor.getString(albumIdIndex)
                        track.orderNumberInt = cursor.getInt(orderNumberIndex)
                        track.title = if (cursor.isNull(titleIndex)) null else cursor.getString(titleIndex)
                        track.albumTitle = if (cursor.isNull(albumTitleIndex)) null else cursor.getString(albumTitleIndex)
                        track.albumDetailTitle = if (cursor.isNull(albumDetailTitleIndex)) null else cursor.getString(albumDetailTitleIndex)
                        track.duration = cursor.getLong(durationIndex)
                        track.sizeLow = cursor.getLong(sizeLowIndex)
                        track.sizeHigh = cursor.getLong(sizeHighIndex)
                        track.lowUrl = if (cursor.isNull(lowUrlIndex)) null else cursor.getString(lowUrlIndex)
                        track.highUrl = if (cursor.isNull(highUrlIndex)) null else cursor.getString(highUrlIndex)
                        track.downloadQuality = cursor.getInt(downloadQualityIndex)
                        track.share = if (cursor.isNull(shareIndex)) null else cursor.getString(shareIndex)
                        track.videoId = if (cursor.isNull(videoIdIndex)) null else cursor.getString(videoIdIndex)
                        track.lastModified = cursor.getLong(lastModifiedIndex)
                        track.hymnAlbum = if (cursor.isNull(hymnAlbumIndex)) null else cursor.getString(hymnAlbumIndex)
                        track.type = if (cursor.isNull(typeIndex)) null else cursor.getString(typeIndex)
                        track.offlineTitle = if (cursor.isNull(offlineTitleIndex)) null else cursor.getString(offlineTitleIndex)
                        track.name = if (cursor.isNull(nameIndex)) null else cursor.getString(nameIndex)
                        track.offlineName = if (cursor.isNull(offlineNameIndex)) null else cursor.getString(offlineNameIndex)
                        track.downloaded = cursor.getInt(downloadedIndex)
                        track.renewMark = cursor.getInt(renewMarkIndex)
                        track.lrcRenew = cursor.getInt(lrcRenewIndex)
                        track.deleteMark = cursor.getInt(deleteMarkIndex)
                        track.lan = if (cursor.isNull(lanIndex)) null else cursor.getString(lanIndex)
                        result.add(track.track)
                    }
                    result
                } finally {
                    cursor.close()
                    query.release()
                }
            }
        }
        // Null results, when no trackDao exists, and empty results both take the else branch.
        if (!tracks.isNullOrEmpty()) {
            //隐藏-空布局
            d0_2.w0(AppViewUtils.findListRecycler(this))
            nothingView?.let { d0_2.E(it, true) }
            //数据更新
            for (track: Track in tracks) {
                // Filled from the same list passed to setTrackList, so trackMap holds the very
                // Track objects given to the adapter.
                trackMap[track.rowId] = track
            }

            //刷新列表
            adapter?.setTrackList(tracks)
            // The keyword is set after the list and before notifyDataSetChanged, so the redraw
            // sees both together.
            adapter?.keyword = searchKeyword
            //刷新页面
            adapter?.notifyDataSetChanged()
            //滚动到顶部
            if (scrollToTop) AppViewUtils.findListRecycler(this).scrollToPosition(0)
        } else {
            //显示-空布局
            d0_2.E(AppViewUtils.findListRecycler(this), true)
            nothingView?.let { d0_2.w0(it) }
        }
        // Saved on every reload, whether or not anything matched.
        AppUtils.saveSearchKeyword(4, searchKeyword)
    }

    /**
     * Delivered on the main thread, so the adapter calls here need no thread switch. Events keep
     * arriving between onStop and onDestroy, because registration lasts until onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: DownloadStateEvent) {
        if (event.state == 4) {
            adapter?.notifyDataSetChanged()
            AppViewUtils.findAudioMusicController(this)?.refreshPlaylists()
        }
        else if (event.state == 5) {
            //更新下载状态
            val track = event.track
            // Only tracks in the current results are patched. The download fields are copied onto
            // the Track stored in trackMap, which is the instance handed to the adapter, and then
            // the whole list is redrawn.
            if (track != null && trackMap[track.rowId] != null) {
                trackMap[track.rowId]?.downloaded = track.downloaded
                trackMap[track.rowId]?.offlineTitle = track.offlineTitle
                trackMap[track.rowId]?.offlineName = track.offlineName
                //刷新列表
                adapter?.notifyDataSetChanged()
            }
        }
        else if (event.state == 8) {
            // Re-runs the current search with the same keyword while keeping the scroll position,
            // since scrollToTop is false.
            reloadTracks(false)
        }
    }

    /**
     * The music controller is refreshed on every resume, including returns from other screens.
     */
    override fun onResume() {
        super.onResume()
        //-----audio---refresh
        AppViewUtils.findAudioMusicController(this).refresh()
    }

    override fun onStart() {
        super.onStart()
        // The isRegistered check matters because onStart runs again after every onStop while
        // unregistering only happens in onDestroy; registering the same subscriber twice makes
        // EventBus throw.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        addListener(this)
    }
    override fun onStop() {
        super.onStop()
        // Only the base-class listener is removed here; the EventBus subscription stays active
        // until onDestroy.
        removeListener(this)
    }
}
