/*
 * A bottom-sheet dialog that shows one track's title, album name and favourite state, plus a row
 * of action buttons set up from dialogType ("local", "collect", "online") and from the track's own
 * fields. initView inflates the layout, starts observing the track's LiveData by rowId, sets which
 * buttons show and which are dimmed, and binds each button to an ActionClickListener with a
 * numeric action code. onStart and onStop add and remove the same observer, so it follows the
 * dialog's visibility. updateDownloadButton sets only the download button's icon, text and colour,
 * and is public so it can be run again after initView.
 */
package org.elvanor.audio.popup

import android.app.Activity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.Utils
import app.events.AudioRoomProvider
import app.lifecycle.AppHelper
import org.elvanor.arch.api.entity.Track
import org.elvanor.arch.dialog.AudioBaseBottomDialog
import org.elvanor.audio.AudioBaseMainActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import org.elvanor.audio.AudioRoom.TrackViewModel
import org.elvanor.audio.R
import org.elvanor.audio.SongHelper.AudioSync
import org.elvanor.audio.SongHelper.AudioMethodUtil

/**
 * The activity argument is cast to AudioBaseMainActivity, so passing any other non-null Activity
 * throws ClassCastException when the dialog is built.
 */
class AudioDetailMoreDialog(
    activity: Activity?,
    var track: Track?,
    val dialogType: String?,
    var sheetId: String
) : AudioBaseBottomDialog(activity) {

    /**
     * Null when no activity was given. initView and onStart use it with !!, so a null value throws
     * there.
     */
    val activity: AudioBaseMainActivity? = activity as AudioBaseMainActivity?

    private var trackLiveData: LiveData<*>? = null
    /**
     * Assigned only in initView. Until then onStart returns early, so no observer is added before
     * the view exists.
     */
    private var trackObserver: TrackUpdateObserver? = null

    override fun onStart() {
        super.onStart()
        val observer = trackObserver ?: return
        // The observer was already added in initView with this same owner. LiveData ignores a
        // repeat observe with the same owner, so this only matters after onStop has removed it.
        trackLiveData?.observe(activity!!, observer)
    }

    override fun onStop() {
        // Removed before super.onStop, so nothing is delivered to this dialog while it is stopped.
        trackObserver?.let { trackLiveData?.removeObserver(it) }
        super.onStop()
    }

    override fun initView() {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_song_detail_more, null)
        setContentView(view)
        val trackViewModel = ViewModelProvider(activity!!).get(TrackViewModel::class.java)
        // Requires a non-null track. Observes by rowId with the activity as lifecycle owner; the
        // observer is removed when the dialog stops and added again when it starts.
        trackLiveData = TrackViewModel.getTrackByRowId(track!!.rowId)
        trackObserver = TrackUpdateObserver(this, 0)
        trackLiveData!!.observe(activity, trackObserver!!)


        // Only "local" uses offlineTitle. Every other value, including a null dialogType, shows
        // title.
        findViewById<TextView>(R.id.tv_audio_detail_title).text =
            if (dialogType == "local") track?.offlineTitle
            else track?.title
        findViewById<TextView>(R.id.tv_audio_detail_type).text = AudioSync.getAlbumName(track!!)


        // The favourite state is read once, when the view is built. Only the icon shows it here.
        val audioRow = AudioRoomProvider.provideMineDataSource().isCollected(track!!.rowId)
        if (audioRow) {
            findViewById<ImageView>(R.id.iv_audio_detail_collect).setImageResource(R.drawable.ic_favorite)
        } else {
            findViewById<ImageView>(R.id.iv_audio_detail_collect).setImageResource(R.drawable.ic_favorite_border)
        }

        if (dialogType == "collect") {
            d0_2.E(findViewById<LinearLayout>(R.id.ll_audio_detail_collect), true)
        }

        // Runs for "local", "collect" and a null dialogType, and for every value except "online".
        if (dialogType != "online") {
            d0_2.w0(AppHelper.findDeleteButton(this))
        }
        // In local mode the delete button gets the ic_delete icon and the app_delete text in place
        // of its layout defaults.
        if (dialogType == "local") {
            d0_2.E(AppHelper.findPlayMvButton(this), true)
            AppHelper.findDeleteButton(this).setCompoundDrawablesRelativeWithIntrinsicBounds(
                org.elvanor.arch.R.drawable.ic_delete,
                0,
                0,
                0
            )
            // AudioMethodUtil.instance is created on first use. Each call site repeats this check, so any
            // block may run first.
            if (AudioMethodUtil.instance == null) {
                AudioMethodUtil.instance =
                    AudioMethodUtil()
            }
            AudioMethodUtil.setTextColorAdaptive(AppHelper.findDeleteButton(this))
            AppHelper.findDeleteButton(this)
                .setText(Utils.getApp().getString(org.elvanor.arch.R.string.app_delete))
        }
        if (track?.type == "sermon") {
            d0_2.E(AppHelper.findPlayMvButton(this), true)
            d0_2.E(AppHelper.findShareButton(this), true)
        }


        // Run before the colour call below, which does not include the download button.
        // updateDownloadButton applies that button's colour itself.
        updateDownloadButton()

        if (AudioMethodUtil.instance == null) {
            AudioMethodUtil.instance =
                AudioMethodUtil()
        }
        AudioMethodUtil.setTextColorAdaptive(
            findViewById<TextView>(R.id.tv_audio_add_to),
            AppHelper.findShareButton(this), AppHelper.findPlayMvButton(this),
            AppHelper.findDeleteButton(this)
        )

        // Both flags need a non-empty field and deleteMark exactly 0. With videoId "v1" and
        // deleteMark 0, hasVideo is true. With deleteMark 1 it is false. With a null track,
        // deleteMark is null, null == 0 is false, and so both flags are false.
        val hasVideo =
            !track?.videoId.isNullOrEmpty() && track?.deleteMark == 0
        val hasShare = !track?.share.isNullOrEmpty() && track?.deleteMark == 0
        d0_2.i0(AppHelper.findPlayMvButton(this), hasVideo, 0.4f)
        d0_2.i0(AppHelper.findShareButton(this), hasShare, 0.4f)


        // Action codes used in this dialog: share 0, add-to 1, collect 2, play MV 3, download 4,
        // delete 5. Every listener takes this dialog, so it reads the dialog's current state when
        // clicked.
        findViewById<TextView>(R.id.tv_audio_add_to).setOnClickListener(
            ActionClickListener(
                action = 1,
                dialog = this
            )
        )
        findViewById<LinearLayout>(R.id.ll_audio_detail_collect).setOnClickListener(
            ActionClickListener(
                action = 2,
                dialog = this
            )
        )
        AppHelper.findShareButton(this).setOnClickListener(
            ActionClickListener(
                action = 0,
                dialog = this
            )
        )
        AppHelper.findPlayMvButton(this).setOnClickListener(
            ActionClickListener(
                action = 3,
                dialog = this
            )
        )
        AppHelper.findDownloadButton(this).setOnClickListener(
            ActionClickListener(
                action = 4,
                dialog = this
            )
        )
        AppHelper.findDeleteButton(this).setOnClickListener(
            ActionClickListener(
                action = 5,
                dialog = this
            )
        )
        // A track marked as deleted only keeps the delete action usable
        if (track!!.deleteMark > 0) {
            d0_2.i0(findViewById<TextView>(R.id.tv_audio_add_to), false, 0.4f)
            d0_2.i0(
                findViewById<LinearLayout>(R.id.ll_audio_detail_collect),
                false,
                0.4f
            )
            d0_2.i0(AppHelper.findShareButton(this), false, 0.4f)
            d0_2.i0(AppHelper.findPlayMvButton(this), false, 0.4f)
            d0_2.i0(AppHelper.findDownloadButton(this), false, 0.4f)
        }
        // Runs after updateDownloadButton and after the deleted-track check. For example, a local
        // track with downloadQuality 2 and downloaded 0 still matches, because either condition is
        // enough.
        if (dialogType == "local" && (track?.downloadQuality == 2 || track?.downloaded == 3)) {
            d0_2.i0(AppHelper.findDownloadButton(this), false, 0.4f)
        }
    }

    /**
     * In local mode the button always becomes the "upgrade sound quality" action, whatever the
     * value of downloaded. In every other mode only the icon changes and the text keeps the
     * layout's value.
     */
    fun updateDownloadButton() {
        if (dialogType == "local") {
            AppHelper.findDownloadButton(this)
                .setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.drawable.ic_download_upgrade,
                    0,
                    0,
                    0
                )
            AppHelper.findDownloadButton(this).text =
                Utils.getApp()
                    .getString(org.elvanor.arch.R.string.audio_upgrade_sound_quality)
            if (AudioMethodUtil.instance == null) {
                AudioMethodUtil.instance = AudioMethodUtil()
            }
            AudioMethodUtil.setTextColorAdaptive(AppHelper.findDownloadButton(this))
        } else {
            // Chosen from the downloaded value: 2 gives ic_downloaded, 3 gives
            // ic_player_download_update, and any other value gives ic_download. That includes
            // null, when track is null.
            when (track?.downloaded) {
                2 -> AppHelper.findDownloadButton(this)
                    .setCompoundDrawablesRelativeWithIntrinsicBounds(
                        R.drawable.ic_downloaded,
                        0,
                        0,
                        0
                    )

                3 -> AppHelper.findDownloadButton(this)
                    .setCompoundDrawablesRelativeWithIntrinsicBounds(
                        R.drawable.ic_player_download_update,
                        0,
                        0,
                        0
                    )

                else -> AppHelper.findDownloadButton(this)
                    .setCompoundDrawablesRelativeWithIntrinsicBounds(
                        R.drawable.ic_download,
                        0,
                        0,
                        0
                    )
            }
            // The same create-on-first-use check as in the other blocks, so this one works even if
            // it runs before any of them.
            if (AudioMethodUtil.instance == null) {
                AudioMethodUtil.instance =
                    AudioMethodUtil()
            }
            AudioMethodUtil.setTextColorAdaptive(AppHelper.findDownloadButton(this))
        }
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
