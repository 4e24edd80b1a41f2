/*
 * Builds the "more" options popup for one track, inflating six action rows in b() and then
 * configuring them in the init block from the track, its collected and download state, and the
 * dialogType string. The init block observes the track by rowId through TrackViewModel with a
 * TrackUpdateObserver, picks the collect icon, and calls refreshDownloadIcon for the download row.
 * It then adjusts rows per dialogType ("collect", "online", "local") and per track type "sermon",
 * and computes whether play-MV and share are enabled. Finally it attaches click listeners with
 * integer action codes and greys out rows for deleted or already upgraded tracks.
 */
package org.elvanor.audio.popup

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.Utils
import app.events.AudioRoomProvider
import org.elvanor.arch.api.entity.Track
import org.elvanor.audio.AudioBaseMainActivity
import org.elvanor.audio.R
import androidx.lifecycle.ViewModelProvider
import org.elvanor.audio.AudioRoom.TrackViewModel
import org.elvanor.audio.SongHelper.AudioMethodUtil
import razerdp.custom.ThreeDotPopup

/**
 * The init block dereferences track with !!, so callers must pass a non-null track even though the
 * parameter is nullable.
 */
class AudioDetailMorePopup(activity: Activity, track: Track?, dialogType: String?, sheetId: String): ThreeDotPopup(activity) {
    companion object{
        const val DEFAULT_VALUE=0
    }
    /**
     * refreshDownloadIcon reads the downloaded state from this track.
     */
    var track: Track?
    // Set in b()
    var addToView: TextView? = null
    var collectView: TextView? = null
    var downloadView: TextView? = null
    var shareView: TextView? = null
    var playMvView: TextView? = null
    var deleteView: TextView? = null
    /**
     * The cast in init throws ClassCastException unless the given Activity is an
     * AudioBaseMainActivity.
     */
    val activity: AudioBaseMainActivity
    /**
     * Compared against "collect", "online" and "local"; a null value matches none of them but
     * still counts as not "online".
     */
    var dialogType: String? = ""

    init{
        // variables
        this.track = track
        this.activity = activity as AudioBaseMainActivity
        this.dialogType = dialogType

        // ui states
        // observe track updates
        val trackModel = ViewModelProvider(this.activity).get(TrackViewModel::class.java)
        // The same rowId keys both the observed track and the collected lookup below.
        val trackId: String = this.track!!.rowId
        TrackViewModel.getTrackByRowId(trackId)
            .observe(this.activity, TrackUpdateObserver(this, 1))

        // Collected tracks get the filled favourite icon and others the bordered one.
        if (AudioRoomProvider.mineDataSource().isCollected(this.track!!.rowId)) {
            collectView?.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_favorite, 0, 0, 0)
        } else {
            collectView?.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_favorite_border, 0, 0, 0)
        }
        // download
        refreshDownloadIcon()
        // Example: with "local", both the branch below (since it is not "online") and the "local"
        // branch run, while "online" skips both.
        if (dialogType == "collect") {
            collectView?.let { d0_2.E(it,true)}
        }
        if (dialogType != "online") {
            deleteView?.let { d0_2.w0(it)}
        }
        if (dialogType == "local") {
            playMvView?.let { d0_2.E(it,true)}
            deleteView?.setCompoundDrawablesRelativeWithIntrinsicBounds(org.elvanor.arch.R.drawable.ic_delete, 0, 0, 0)
            // The singleton is created on first use before the static setTextColorAdaptive call,
            // and the same guard repeats wherever that call is made.
            if (AudioMethodUtil.instance == null) {
                AudioMethodUtil.instance = AudioMethodUtil()
            }
            AudioMethodUtil.instance as AudioMethodUtil
            AudioMethodUtil.setTextColorAdaptive(deleteView!!)
            deleteView?.text = Utils.getApp().getString(org.elvanor.arch.R.string.app_delete)
        }
        if (this.track?.type == "sermon") {
            playMvView?.let { d0_2.E(it,true)}
            shareView?.let { d0_2.E(it,true)}
         }
        if (AudioMethodUtil.instance == null) {
            AudioMethodUtil.instance = AudioMethodUtil()
        }
        AudioMethodUtil.instance as AudioMethodUtil
        AudioMethodUtil.setTextColorAdaptive(addToView!!, deleteView!!, playMvView!!, shareView!!)
        if (playMvView != null) {
            // Example: videoId "v1" with deleteMark 0 gives true; an empty videoId or a null track
            // (deleteMark falls back to 1) gives false.
            val enable: Boolean = this.track?.videoId?.isNotEmpty() == true &&
                (this.track?.deleteMark ?: 1) == 0
            d0_2.i0(playMvView!!, enable, 0.4f)
        }
        if (shareView != null) {
            val enable: Boolean = !this.track?.share.isNullOrEmpty() &&
                (this.track?.deleteMark ?: 1) == 0
            d0_2.i0(shareView!!, enable, 0.4f)
        }
        // listeners
        addToView?.setOnClickListener(MorePopupClickListener(this, 1))
        collectView?.setOnClickListener(MorePopupClickListener(this, 2))
        shareView?.setOnClickListener(MorePopupClickListener(this, 0))
        playMvView?.setOnClickListener(MorePopupClickListener(this, 3))
        downloadView?.setOnClickListener(MorePopupClickListener(this, 4))
        deleteView?.setOnClickListener(org.elvanor.audio.Adapter.ActionClickListener(this, 5, activity, sheetId))
        // A positive deleteMark passes false and 0.4f for every row except deleteView, overriding
        // the enable values computed above.
        if (this.track!!.deleteMark > 0) {
            addToView?.let { d0_2.i0(it, false, 0.4f) }
            collectView?.let { d0_2.i0(it, false, 0.4f) }
            downloadView?.let { d0_2.i0(it, false, 0.4f) }
            shareView?.let { d0_2.i0(it, false, 0.4f) }
            playMvView?.let { d0_2.i0(it, false, 0.4f) }
        }
        // For local tracks with downloadQuality 2 or downloaded 3, the download row gets the same
        // false and 0.4f treatment.
        if (dialogType == "local") {
            if ((this.track != null && this.track!!.downloadQuality == 2) || (this.track != null && this.track!!.downloaded == 3)) {
                downloadView?.let { d0_2.i0(it, false, 0.4f) }
            }
        }
    }
    /**
     * "local" always shows the upgrade icon and text; otherwise downloaded 2 and 3 pick their own
     * icons and any other value, including a null track, shows the plain download icon.
     */
    fun refreshDownloadIcon() {
        if (dialogType == "local") {
            downloadView?.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_download_upgrade, 0, 0, 0)
            downloadView?.text = Utils.getApp().getString(org.elvanor.arch.R.string.audio_upgrade_sound_quality)
            if (AudioMethodUtil.instance == null) {
                AudioMethodUtil.instance = AudioMethodUtil()
            }
            AudioMethodUtil.instance as AudioMethodUtil
            AudioMethodUtil.setTextColorAdaptive(downloadView!!)
        } else {
            when (this.track?.downloaded) {
                2 -> {
                    downloadView?.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_downloaded, 0, 0, 0)
                }
                3 -> {
                    downloadView?.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_player_download_update, 0, 0, 0)
                }
                else -> {
                    downloadView?.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_download, 0, 0, 0)
                }
            }
            if (AudioMethodUtil.instance == null) {
                AudioMethodUtil.instance = AudioMethodUtil()
            }
            AudioMethodUtil.instance as AudioMethodUtil
            AudioMethodUtil.setTextColorAdaptive(downloadView!!)
        }
    }

    /**
     * Inflates popup_song_detail_more through j and stores the six TextViews the init block and
     * refreshDownloadIcon work with.
     */
    override fun b(): View {
        val view = j(R.layout.popup_song_detail_more)
        addToView = view.findViewById<TextView>(R.id.tv_audio_add_to)
        collectView = view.findViewById<TextView>(R.id.tv_audio_detail_collect)
        downloadView = view.findViewById<TextView>(R.id.tv_audio_detail_download)
        shareView = view.findViewById<TextView>(R.id.tv_audio_detail_share)
        playMvView = view.findViewById<TextView>(R.id.tv_audio_detail_play_mv)
        deleteView = view.findViewById<TextView>(R.id.tv_audio_detail_delete)
        return view
    }
    override fun getContentLayoutId(): Int {
        return 0;
    }
}
