package org.elvanor.video.helper

import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.ActionRunnable
import com.blankj.utilcode.util.ThreadUtils
import org.lorsavan.screenadapt.recyclerview.FastScreenListAdapter
import org.elvanor.arch.api.entity.CustomPlaylist
import org.elvanor.arch.util.AppUtils
import org.elvanor.plan.adapter.ClickActionListener
import org.elvanor.video.R
import org.elvanor.video.CallbackObserver
import org.elvanor.video.db.VideoDb
import org.elvanor.video.db.changeLiveAllCustomPlaylist

/**
 * Creates the adapter the first time, and afterwards replaces its items in place.
 */
fun bindAdapter(
    view: RecyclerView,
    allPlaylist: List<CustomPlaylist>,
    mAddToHelper: AddToSheetHolder,
    videoId: String
) {
    var playlist = allPlaylist
    // May insert a watch-later playlist into the database as a side effect.
    playlist = changeLiveAllCustomPlaylist(playlist)
    if (view.adapter == null) {
        playlist = changeLiveAllCustomPlaylist(playlist)
        view.adapter = playlistAdapter(videoId, mAddToHelper, playlist)
    } else {
        // Read before replaceItems, so it compares against the old item count.
        val mChanged = playlist.size != (view.adapter?.itemCount ?: 0)
        (view.adapter as FastScreenListAdapter<CustomPlaylist>).replaceItems(playlist)
        if (mChanged) {
            // Runs only when the count changed, 100 ms later on the UI thread.
            ThreadUtils.runOnUiThreadDelayed(ActionRunnable(10, view, playlist), 100)
        }
    }
}

fun FragmentActivity.getPlaylistView(
    mAddToHelper: AddToSheetHolder,
    videoId: String
): View {
    val view = LayoutInflater.from(this)
        .inflate(R.layout.playlist_dialog_video_add_to, null)
    if (AppUtils.isTablet()) {
        view
            .background = null
    }
    view.findViewById<View>(R.id.iv_create_playlist)
        .setOnClickListener(ClickActionListener(5, mAddToHelper, videoId))
    // A synchronous read fills the list immediately; the live query below keeps it updated
    // afterwards.
    val videoPlaylists = VideoDb.getInstance(this)
        .playlistDao()
        .getAllPlaylist(AppUtils.getApiLang())
    val playlistView = view.findViewById<RecyclerView>(R.id.rv_playlist)
    bindAdapter(playlistView, videoPlaylists, mAddToHelper, videoId)
    VideoDb.getInstance(this)
        .playlistDao()
        .getLivePlaylists(
            AppUtils.getApiLang()
        )
        .observe(this, CallbackObserver(1, playlistCallback(view, mAddToHelper, videoId)))
    return view
}
