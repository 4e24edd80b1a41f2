/*
 * Shows the tracks of one song sheet, chosen by the "sheetId" and "sheetName" intent extras.
 * initViews builds a Room query that joins SongSheetList with Track for that sheet and the
 * repository's language, skips rows with status 2, and orders them by addition date. It wraps the
 * query in LiveData that re-runs whenever either table changes and observes it with AudioObserver.
 * initView sets the title and the list adapter, and updateEmptyView switches between the list and
 * the nothing view depending on the tracks. Download events and the music bar listener are active
 * only between onStart and onStop.
 */
package org.elvanor.audio

import android.widget.TextView
import androidx.room.RoomSQLiteQuery
import com.blankj.utilcode.util.d0_2
import com.bumptech.glide.d_2
import events.DownloadStateEvent
import listpage.ActivityViews
import org.elvanor.audio.Adapter.AudioRecentAdapter
import org.elvanor.arch.api.entity.Track
import org.elvanor.audio.AudioRoom.MineViewModel
import org.elvanor.audio.AudioRoom.TrackQueryCallable
import androidx.lifecycle.ViewModelProvider
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.events.AudioRoomProvider
import sheetpage.SheetPageViews

class AudioSheetListActivity : AudioBaseMainActivity() {

    /**
     * Starts empty; initView and updateEmptyView decide what to show from its size.
     */
    var tracks = ArrayList<Track>()
    /**
     * Read from the intent; a missing extra leaves it null, and the !! uses in initViews and
     * initView then throw.
     */
    var sheetId: String? = ""
    var sheetName: String? = ""
    var recentAdapter: AudioRecentAdapter? = null

    companion object {
        const val DEFAULT_FLAG = 0
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_audio_sheet_list
    }

    override fun initViews() {

        sheetId = intent.getStringExtra("sheetId")
        sheetName = intent.getStringExtra("sheetName")

        val view = ViewModelProvider(this).get(MineViewModel::class.java)

        // Observe the tracks of this sheet in the repository's language
        val id = sheetId!!
        val repository = AudioRoomProvider.getRepository()
        val dao = repository.dao!!
        // The query has two placeholders, bound in order: the sheet id first, then the language.
        val query = RoomSQLiteQuery.acquire("select Track.* from SongSheetList inner join Track on SongSheetList.trackId= Track.row_id where SongSheetList.status != 2 and SongSheetList.sheetId = ? and SongSheetList.lan=? order by SongSheetList.additionDate", 2)
        query.bindString(1, id)
        val lan = repository.lan
        // A null language is bound as SQL NULL, and because lan = NULL is never true in SQL, the
        // query then returns no rows.
        if (lan == null) {
            query.bindNull(2)
        } else {
            query.bindString(2, lan)
        }
        val database = dao.database
        // Listing both tables makes the invalidation tracker re-run the query when either one
        // changes.
        val tables = arrayOf("SongSheetList", "Track")
        val callable = TrackQueryCallable(dao, query, 1)
        // Observed with this activity's lifecycle, so delivery stops once the activity is
        // destroyed.
        database.invalidationTracker.createLiveData(tables, callable).observe(this, AudioObserver(this, 2))
    }

    override fun initView() {

        findViewById<TextView>(R.id.tv_toolbar_title).text = sheetName

        // The adapter is created only when the list has none; otherwise the existing adapter gets
        // the current tracks.
        if (ActivityViews.findListView(this).adapter == null) {
            recentAdapter = AudioRecentAdapter(sheetId!!)
            // The sheet name is stored in selectedTrackId as it stands.
            recentAdapter!!.selectedTrackId = sheetName.toString()
            if (recentAdapter != null) {
                recentAdapter!!.sourceType = "sheet"
            }
            ActivityViews.findListView(this).adapter = recentAdapter


        } else {
            if (recentAdapter != null) {
                recentAdapter!!.setTracks(tracks)
            }
        }

        // Called only when tracks is non-empty; with no tracks, the views are left as they are.
        if (tracks.size > 0) {
            updateEmptyView()
        }

    }

    fun updateEmptyView() {
        // Runs only when both views are found. Which view gets which call depends only on whether
        // tracks is empty.
        if (d_2.findNothingView(this) != null && ActivityViews.findListView(this) != null) {
            if (tracks.size == 0) {
                d0_2.w0(d_2.findNothingView(this))
                d0_2.E(ActivityViews.findListView(this), true)
            } else {
                d0_2.E(d_2.findNothingView(this), true)
                d0_2.w0(ActivityViews.findListView(this))
            }
        }
    }

    override fun onCreate2() {

    }

    override fun onServiceDisconnected() {

    }

    override fun onMetaChangeReceived() {
        val controller = SheetPageViews.findMusicController(this)
        controller?.onMetaChangeReceived()
    }

    override fun onPause2() {

    }

    override fun onPlayStateChangeReceived() {
        val controller = SheetPageViews.findMusicController(this)
        controller?.onPlayStateChangeReceived()
    }

    override fun onQueueChangeReceived() {
        val controller = SheetPageViews.findMusicController(this)
        controller?.updateSongInfo()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: DownloadStateEvent) {
        val state = event.state
        // Only state 4 is handled: the bar's playlists are refreshed and the rows are redrawn.
        // Every other state is ignored.
        when (state) {

            4 -> {
                val controller = SheetPageViews.findMusicController(this)
                controller?.refreshPlaylists()
                if (recentAdapter != null) {
                    recentAdapter!!.notifyDataSetChanged()
                }
            }
        }
    }

    override fun onRefresh() {

    }

    override fun onResume() {
        super.onResume()
        // Redraws the rows and refreshes the bar so changes made while the screen was paused show
        // up.
        if (recentAdapter != null) {
            recentAdapter!!.notifyDataSetChanged()
        }
        val controller = SheetPageViews.findMusicController(this)
        controller?.refresh()
    }

    override fun onStart() {
        super.onStart()
        AudioBaseMainActivity.addListener(this)
        // Guarded so a repeated onStart does not register the same subscriber twice; it is paired
        // with the unregister in onStop.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        super.onStop()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        AudioBaseMainActivity.removeListener(this)
    }
}
