/*
 * Lists the downloaded tracks of one offline album, passed in through the intent, in the
 * repository's current language. initViews reads the category and attaches Room LiveData over the
 * Track table. That LiveData reruns a raw query whenever the table changes and delivers the
 * results to an AudioObserver. initData sets the toolbar title and installs an AudioRecentAdapter
 * on the RecyclerView. Download state events and resumes redraw the adapter and refresh the player
 * controls, and EventBus and listener registration are tied to onStart and onStop.
 */
package org.elvanor.audio

import events.DownloadStateEvent
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import app.events.AudioRoomProvider
import com.blankj.utilcode.util.SizeUtils
import com.google.android.gms.measurement.internal.a_2
import org.elvanor.arch.R as ArchR
import org.elvanor.arch.api.entity.AudioOfflineCategory
import org.elvanor.audio.Adapter.AudioRecentAdapter
import androidx.lifecycle.ViewModelProvider
import org.elvanor.audio.AudioRoom.MineViewModel
import org.elvanor.audio.AudioRoom.TrackQueryCallable2
import org.elvanor.audio.View.ToolbarTitleView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import views.OfflineListViews

class AudioOfflineListActivity : AudioBaseMainActivity() {

    /**
     * Read from the "audioOfflineCategory" intent extra in initViews, which needs it, since the !!
     * below throws when the extra is missing.
     */
    var category: AudioOfflineCategory? = null
    var recentAdapter: AudioRecentAdapter? = null
    /**
     * Handed to setTracks when the RecyclerView already has an adapter in initData.
     */
    var items: ArrayList<Any> = ArrayList()

    override fun getLayoutId(): Int = R.layout.activity_audio_offline_list

    override fun initViews() {
        category = getIntent().getParcelableExtra<AudioOfflineCategory>("audioOfflineCategory")
        ViewModelProvider(this).get(MineViewModel::class.java)
        val albumId = category!!.categoryAlbumId
        // Observe the downloaded tracks of this album in the current language
        val repository = AudioRoomProvider.instance()
        val trackDao = repository.trackDao!!
        // Rows must belong to the album, match the language, have downloaded > 0 and a delete_mark
        // other than 2, and are sorted by type, orderNumberInt, then lastModified; the final 2 is
        // the number of bound arguments.
        val query = RoomSQLiteQuery.acquire("select * from Track where albumId=? and lan=? and downloaded > 0 and delete_mark != 2 order by type,orderNumberInt,lastModified asc", 2)
        query.bindString(1, albumId)
        val language = repository.language
        // A null language is bound as SQL NULL rather than as a string.
        if (language == null) {
            query.bindNull(2)
        } else {
            query.bindString(2, language)
        }
        val database: RoomDatabase = trackDao.database
        // Watching the "Track" table makes Room rerun the query after each change to it, and the
        // observer is tied to this activity's lifecycle.
        database.invalidationTracker.createLiveData(arrayOf("Track"), TrackQueryCallable2(trackDao, query, 5))
            .observe(this, AudioObserver(this, 1))
    }

    override fun initData() {
        val titleView: ToolbarTitleView = findViewById(R.id.toolbar_title)
        titleView.setText(category?.title ?: "")
        findViewById<ToolbarTitleView>(R.id.toolbar_title).setCustomCrop(SizeUtils.dp2px(96f))

        // A new adapter is made only when the RecyclerView has none; otherwise the existing
        // recentAdapter is given the current items.
        if (OfflineListViews.getRecyclerView(this).adapter == null) {
            val adapter = AudioRecentAdapter(a_2.B("Local", category?.categoryAlbumId))
            recentAdapter = adapter
            adapter.selectedTrackId = resources.getString(ArchR.string.audio_saved)
            recentAdapter?.sourceType = "local"
            OfflineListViews.getRecyclerView(this).adapter = recentAdapter
        } else {
            recentAdapter?.setTracks(items)
        }
    }

    override fun onCreate2() {}
    override fun onServiceDisconnected() {}
    override fun onMetaChangeReceived() { OfflineListViews.getMusicController(this)?.onMetaChangeReceived() }
    override fun onPause2() {}
    override fun onPlayStateChangeReceived() { OfflineListViews.getMusicController(this)?.onPlayStateChangeReceived() }
    override fun onQueueChangeReceived() { OfflineListViews.getMusicController(this)?.updateSongInfo() }
    override fun onRefresh() {}

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: DownloadStateEvent) {
        // Only state 4 triggers both a playlist refresh and a redraw of the track rows.
        if (event.state == 4) {
            OfflineListViews.getMusicController(this)?.refreshPlaylists()
            recentAdapter?.notifyDataSetChanged()
        }
    }

    override fun onResume() {
        super.onResume()
        recentAdapter?.notifyDataSetChanged()
        OfflineListViews.getMusicController(this).refresh()
    }

    override fun onStart() {
        super.onStart()
        AudioBaseMainActivity.addListener(this)
        // The isRegistered guard avoids a second register call, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
        AudioBaseMainActivity.removeListener(this)
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
