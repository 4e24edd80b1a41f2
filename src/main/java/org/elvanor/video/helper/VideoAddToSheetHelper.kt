/*
 * Builds the content view of the add-to-playlist dialog and keeps its list in step with the
 * database. getPlaylistView inflates the layout, wires the create-playlist button and binds the
 * current language's playlists once. It then observes the live playlist query so that
 * playlistCallback rebinds the list on each change, adding the observer on attach and removing it
 * on detach. bindAdapter passes rows through changeLiveAllCustomPlaylist so a watch-later entry
 * always leads. Clicking a row appends the video id to that playlist and dismisses the holder's
 * dialogs.
 */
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
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import org.elvanor.arch.api.entity.CustomPlaylistStatus
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder

fun bindAdapter(
    view: RecyclerView,
    allPlaylist: List<CustomPlaylist>,
    mAddToHelper: AddToSheetHolder,
    videoId: String
) {
    var playlist = allPlaylist
    // This call may insert a watch-later row, and that write can trigger the live query observer,
    // which calls back into this function.
    playlist = changeLiveAllCustomPlaylist(playlist)
    if (view.adapter == null) {
        // The input already has exactly one watch-later entry at its head, so this pass only keeps
        // the order and inserts nothing.
        playlist = changeLiveAllCustomPlaylist(playlist)
        view.adapter = playlistAdapter(videoId, mAddToHelper, playlist)
    } else {
        // The size is taken before replaceItems. A change in row count, say from 3 to 4 after a
        // playlist is created, schedules ActionRunnable 10 on the UI thread after 100 ms.
        val mChanged = playlist.size != (view.adapter?.itemCount ?: 0)
        (view.adapter as FastScreenListAdapter<CustomPlaylist>).replaceItems(playlist)
        if (mChanged) {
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
    // On tablets the layout's own background is removed.
    if (AppUtils.isTablet()) {
        view
            .background = null
    }
    view.findViewById<View>(R.id.iv_create_playlist)
        .setOnClickListener(ClickActionListener(5, mAddToHelper, videoId))
    // A synchronous read on the calling thread, which the database allows for the main thread.
    val videoPlaylists = VideoDb.getInstance(this)
        .playlistDao()
        .getAllPlaylist(AppUtils.getApiLang())
    val playlistView = view.findViewById<RecyclerView>(R.id.rv_playlist)
    bindAdapter(playlistView, videoPlaylists, mAddToHelper, videoId)
    val livePlaylists = VideoDb.getInstance(this)
        .playlistDao()
        .getLivePlaylists(
            AppUtils.getApiLang()
        )
    // The observer is registered now with the activity as owner, and again on each attach.
    // LiveData accepts the same observer and owner more than once.
    val playlistObserver = CallbackObserver(1, playlistCallback(view, mAddToHelper, videoId))
    livePlaylists.observe(this, playlistObserver)
    view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            livePlaylists.observe(this@getPlaylistView, playlistObserver)
        }

        override fun onViewDetachedFromWindow(v: View) {
            // Removing the observer on detach stops rebinding a list that is off screen, instead
            // of waiting for the activity to be destroyed.
            livePlaylists.removeObserver(playlistObserver)
        }
    })
    return view
}

/**
 * The playlists of the add-to dialog: a row shows the playlist's name and video count, and a click
 * adds [videoId] to that playlist (once) and closes the dialog.
 */
fun playlistAdapter(
    videoId: String,
    mAddToHelper: AddToSheetHolder,
    playlists: List<CustomPlaylist>
): FastScreenListAdapter<CustomPlaylist> = object : FastScreenListAdapter<CustomPlaylist>(ArrayList(playlists)) {
    override fun getItemLayoutId(): Int = R.layout.playlist_sheet_item_small

    // Fills each row with the playlist's name, its video count formatted with the app locale, and
    // an icon that differs for the watch-later playlist.
    override fun bindItem(holder: ScreenViewHolder?, item: CustomPlaylist) {
        val itemView = holder!!.itemView
        itemView.findViewById<TextView>(R.id.tv_playlist_name).text = item.playlistName
        itemView.findViewById<TextView>(R.id.tv_playlist_video_count).text =
            String.format(AppUtils.getAppLocale(), "%d", item.videoIdList.size)
        itemView.findViewById<ImageView>(R.id.iv_playlist).setImageResource(
            if (item.isWatchLater()) org.elvanor.arch.R.drawable.ic_playlist_default else org.elvanor.arch.R.drawable.ic_playlist_custom
        )
        itemView.setOnClickListener {
            // If the video is already in the playlist, nothing is stored, but the success toast
            // and dismissal still happen. Otherwise ids are joined with "|", so "a|b" plus "c"
            // becomes "a|b|c".
            val ids = item.getAllVideoIdList()
            if (!ids.contains(videoId)) {
                item.videoIds = (ids + videoId).joinToString("|")
                // A playlist not yet uploaded stays new; an uploaded one is now changed.
                if (item.status != CustomPlaylistStatus.NEW) item.status = CustomPlaylistStatus.MODIFY
                VideoDb.getInstance(mAddToHelper.activity).playlistDao().update(item)
            }
            ToastUtils.showShort(org.elvanor.arch.R.string.video_add_success)
            // Whichever of the two dialogs is set gets dismissed; a null one is skipped.
            mAddToHelper.dialog?.dismiss()
            mAddToHelper.alertDialog?.dismiss()
        }
    }
}

/** Rebinds the dialog's playlist list each time the stored playlists change. */
fun playlistCallback(view: View, mAddToHelper: AddToSheetHolder, videoId: String): (Any?) -> Unit = { playlists ->
    val list = (playlists as? List<*>)?.filterIsInstance<CustomPlaylist>() ?: emptyList()
    bindAdapter(view.findViewById(R.id.rv_playlist), list, mAddToHelper, videoId)
}
