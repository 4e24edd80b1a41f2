/*
 * Gathers the audio module's helpers for playback settings, search highlighting, favourites,
 * downloads and playlist dialogs, reached both through companion functions and a shared instance
 * made on first read. The companion functions read preferences, query or write the favourites
 * table through Room, or build dialogs on the top activity. The instance holds the batch download
 * state: downloadList fills downloadQueue, totalSize sums it, and downloadAtPosition hands it to
 * DownloadManager, so downloadList must run before a batch quality is acted on. downloadTrack runs
 * checkDownloadable before making a job, and both permission requests pass this instance to their
 * callbacks.
 */
package org.elvanor.audio.SongHelper

import android.app.Activity
import android.content.Context
import android.database.Cursor
import android.graphics.Color
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.media3.exoplayer.c_2
import androidx.recyclerview.widget.RecyclerView
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.Utils
import com.example.newbiechen.ireader.widget.page.PageActionListener
import com.hjq.permissions.XXPermissions
import androidx.core.content.ContextCompat
import app.config.AppPrefs
import app.room.cursor.ViewHelpers
import app.dao.MultiEntityInsertionAdapter
import dispatch.PermissionCallback
import app.events.AudioRoomProvider
import app.helper.AppViewUtils
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.tasks.TaskHolder
import app.music.PlaybackController
import org.elvanor.arch.R as ArchR
import org.elvanor.arch.api.entity.CollectTrack
import org.elvanor.arch.api.entity.Track
import org.elvanor.arch.app.DialogClickListener
import org.elvanor.arch.base.BaseActivity
import org.elvanor.arch.dialog.AlertDialogBuilder
import org.elvanor.arch.dialog.AudioBaseBottomDialog
import org.elvanor.arch.util.AppUtils
import org.elvanor.arch.util.setupRadioGroupClicks
import org.elvanor.audio.Adapter.EditTextConfirmListener
import org.elvanor.audio.Adapter.SheetActionClickListener
import org.elvanor.audio.AudioMultipleChoiceActivity
import org.elvanor.audio.AudioOfflineClickListener2
import org.elvanor.audio.AudioRoom.AudioDataBase_Impl
import org.elvanor.audio.AudioRoom.MediaEventRelay
import org.elvanor.audio.AudioRoom.MineDataSource
import org.elvanor.audio.DownloadManager.DownloadJob
import org.elvanor.audio.DownloadManager.DownloadManager
import org.elvanor.audio.DownloadManager.TaskManager
import org.elvanor.audio.R
import org.elvanor.audio.fragment.AddToPlaylistFragment
import org.elvanor.audio.popup.AudioPlaylistPopup
import org.elvanor.cag.app.serviceProvider.MoreServiceImpl
import dialog.SheetDialog
import app.chat.SpanStyle
import services.MoreService
import services.VideoService
import app.util.CommonUtils

/**
 * Instance members hold per-download and per-dialog state, while the companion holds helpers that
 * need none; several instance methods forward to the companion under other JVM names.
 */
class AudioMethodUtil {

    companion object {
        /**
         * Backing store for instance; it stays null until instance is first read or assigned.
         */
        private var shared: AudioMethodUtil? = null

        /** The shared instance; reading it makes one when there is none yet. */
        @get:JvmName("sharedInstance")
        var instance: AudioMethodUtil
            get() = shared ?: AudioMethodUtil().also { shared = it }
            set(value) {
                // Assigning replaces the shared object, so later reads of instance and calls to
                // getInstance() return the new one.
                shared = value
            }

        /** The shared instance, made on first use. */
        @JvmStatic
        fun getInstance(): AudioMethodUtil = instance ?: AudioMethodUtil().also { instance = it }

        @JvmStatic
        fun preloadTheme() = preloadAudioTheme()

        @JvmStatic
        fun preloadAudioTheme() {
            GlobalScope.launch(Dispatchers.b) {
            }
        }

        /**
         * Applies the stored shuffle and repeat settings to PlaybackController. Shuffle mode 1 is
         * set when either shuffleModel or listShuffle is true, and the repeat mode is left
         * untouched in that case; only when both are false is shuffle set to 0 and the stored
         * repeatMode applied.
         */
        @JvmStatic
        fun restorePlayMode() {
            // Each preference read is preceded by making AppPrefs.instance when it is null; the
            // value itself is read through SPUtils.
            if (AppPrefs.instance == null) {
                AppPrefs.instance = AppPrefs()
            }
            if (!SPUtils.getInstance("").getBoolean("shuffleModel", false)) {
                if (AppPrefs.instance == null) {
                    AppPrefs.instance = AppPrefs()
                }
                if (!SPUtils.getInstance("").getBoolean("listShuffle", false)) {
                    PlaybackController.setShuffleMode(0)
                    if (AppPrefs.instance == null) {
                        AppPrefs.instance = AppPrefs()
                    }
                    // A stored value other than 0, 1 or 2, such as 3, sets no repeat mode at all,
                    // leaving the player's current one in place.
                    val repeatMode = SPUtils.getInstance("").getInt("repeatMode", 0)
                    // stored repeat modes 1 and 2 map to player modes 2 and 1
                    if (repeatMode != 0) {
                        if (repeatMode == 1) {
                            PlaybackController.setRepeatMode(2)
                        } else if (repeatMode == 2) {
                            PlaybackController.setRepeatMode(1)
                        }
                    } else {
                        PlaybackController.setRepeatMode(0)
                    }
                    return
                }
            }
            PlaybackController.setShuffleMode(1)
        }

        @JvmStatic
        fun highlightMatches(str: String, keyword: String): SpannableString {
            val normalizeText = AppUtils.normalizeText(str)
            val spannableString = SpannableString(normalizeText)
            val normalizedKeyword = AppUtils.normalizeText(keyword.lowercase())
            // Searching a lowercased copy makes matching case-insensitive, while the spans go on
            // the original-case text at the same offsets.
            val lowerText = normalizeText.lowercase()
            if (normalizedKeyword.isNotEmpty()) {
                var index = lowerText.indexOf(normalizedKeyword)
                while (index >= 0) {
                    val end = normalizedKeyword.length + index
                    val color = ContextCompat.getColor(Utils.getApp(), ArchR.color.main)
                    spannableString.setSpan(ForegroundColorSpan(color), index, end, 33)
                    // Restarting one character past the last match finds overlapping hits too:
                    // text "aaa" with keyword "aa" gets spans 0 to 2 and 1 to 3.
                    index = lowerText.indexOf(normalizedKeyword, index + 1)
                }
            }
            return spannableString
        }

        @JvmStatic
        fun checkDownloadable(track: Track, highQuality: Boolean): Boolean {
            var downloadable: Boolean = true
            // The high-quality path checks downloadQuality and the other path checks downloaded,
            // each against 2, so a track with downloaded 2 can still pass for a high-quality
            // request.
            if ((highQuality && track.downloadQuality == 2) || (!highQuality && track.downloaded == 2)) {
                ToastUtils.showShort(ArchR.string.audio_down_completed)
                return false
            }
            if (DownloadManager.instance == null) {
                DownloadManager.instance = DownloadManager()
            }
            // A job keyed by the track's rowId means it is already queued, so no second job is
            // made.
            if (DownloadManager.instance!!.hasDownloadJob(track.rowId)) {
                ToastUtils.showShort(ArchR.string.audio_add_download_to_queue)
                return false
            }
            if (!NetworkUtils.isConnected()) {
                ToastUtils.showShort(ArchR.string.app_no_internet)
                return false
            }
            return downloadable
        }

        @JvmStatic
        fun collectTrack(track: Track?, collect: Boolean) {
            if (track == null) {
                return
            }
            if (collect) {
                val mineDataSource: MineDataSource = AudioRoomProvider.getMineDataSource()
                val rowId = track.rowId
                var track2: CollectTrack? = null
                val mediaEventRelay: MediaEventRelay? = mineDataSource.collectTrackDao
                if (mediaEventRelay != null) {
                    // The lookup binds the track's rowId as trackId, and only the first matching
                    // row is read.
                    val acquire: RoomSQLiteQuery = RoomSQLiteQuery.acquire("select * from CollectTrack where trackId=?", 1)
                    acquire.bindString(1, rowId)
                    val roomDatabase: RoomDatabase = mediaEventRelay.host as AudioDataBase_Impl
                    // The assertion throws if a suspending transaction is active; this query and
                    // the insert below block the calling thread.
                    roomDatabase.assertNotSuspendingTransaction()
                    val query: Cursor = androidx.room.util.query(roomDatabase, acquire, false, null)
                    try {
                        val columnIndexOrThrow: Int = ViewHelpers.getColumnIndexOrThrow(query, "trackId")
                        val columnIndexOrThrow2: Int = ViewHelpers.getColumnIndexOrThrow(query, "id")
                        val columnIndexOrThrow3: Int = ViewHelpers.getColumnIndexOrThrow(query, "albumId")
                        val columnIndexOrThrow4: Int = ViewHelpers.getColumnIndexOrThrow(query, "type")
                        val columnIndexOrThrow5: Int = ViewHelpers.getColumnIndexOrThrow(query, "collected")
                        val columnIndexOrThrow6: Int = ViewHelpers.getColumnIndexOrThrow(query, "needSync")
                        val columnIndexOrThrow7: Int = ViewHelpers.getColumnIndexOrThrow(query, "lan")
                        if (query.moveToFirst()) {
                            val found = CollectTrack()
                            // Null text columns become empty strings, while collected and needSync
                            // are read as ints directly.
                            found.trackId = if (query.isNull(columnIndexOrThrow)) "" else query.getString(columnIndexOrThrow)
                            found.id = if (query.isNull(columnIndexOrThrow2)) "" else query.getString(columnIndexOrThrow2)
                            found.albumId = if (query.isNull(columnIndexOrThrow3)) "" else query.getString(columnIndexOrThrow3)
                            found.type = if (query.isNull(columnIndexOrThrow4)) "" else query.getString(columnIndexOrThrow4)
                            found.collected = query.getInt(columnIndexOrThrow5)
                            found.needSync = query.getInt(columnIndexOrThrow6)
                            found.lan = if (query.isNull(columnIndexOrThrow7)) "" else query.getString(columnIndexOrThrow7)
                            track2 = found
                        }
                    } finally {
                        // Closing the cursor and releasing the query run in finally, so they
                        // happen even when a column lookup throws.
                        query.close()
                        acquire.release()
                    }
                }

                if (track2 == null) {
                    track2 = CollectTrack()
                    val type: String = track.type
                    // Types shxg and jlsg are stored as hymn; any other type, including sermon, is
                    // stored as it is.
                    track2.type = if (!(type == "shxg" || type == "jlsg")) type else "hymn"
                    track2.needSync = 1
                    track2.id = track.id
                    track2.albumId = track.albumId
                    track2.lan = track.lan
                    track2.trackId = track.rowId
                } else {
                    // An existing row has needSync flipped: 0 becomes 1 and 1 becomes 0.
                    track2.needSync = 1 - track2.needSync
                }
                // Both new and existing rows end with collected set to 1 before the write.
                track2.collected = 1
                val mediaEventRelay2: MediaEventRelay? = AudioRoomProvider.getMineDataSource().collectTrackDao
                if (mediaEventRelay2 != null) {
                    val roomDatabase: RoomDatabase = mediaEventRelay2.host as AudioDataBase_Impl
                    roomDatabase.assertNotSuspendingTransaction()
                    // The insert runs between beginTransaction and endTransaction. If it throws,
                    // setTransactionSuccessful is never reached, so endTransaction in the catch
                    // rolls back before the error is rethrown.
                    roomDatabase.beginTransaction()
                    try {
                        (mediaEventRelay2.primary as MultiEntityInsertionAdapter).insert(track2)
                        roomDatabase.setTransactionSuccessful()
                        roomDatabase.endTransaction()
                    } catch (th: Throwable) {
                        roomDatabase.endTransaction()
                        throw th
                    }
                }
                ToastUtils.showShort(ArchR.string.audio_collect)
                // The more page opens only when TaskHolder returns a MoreService, and that result
                // is cast to MoreServiceImpl.
                val serviceOrNull = (TaskHolder.getDefaultImpl(MoreService::class.java) as MoreService?)
                if (serviceOrNull != null) {
                    (serviceOrNull as MoreServiceImpl).openMorePage()
                }
            } else {
                // Removal goes straight to the data source; no row is read first.
                AudioRoomProvider.getMineDataSource().uncollectTracks(AppViewUtils.singletonList(track))
            }
        }

        @JvmStatic
        fun startDownloadJob(job: DownloadJob, highQuality: Boolean, track: Track) {
            job.url = if (highQuality) track.highUrl else track.lowUrl
            // Size is narrowed to Int here and widened back to Long for the space check.
            job.size = (if (highQuality) track.sizeHigh else track.sizeLow).toInt()
            if (DownloadManager.instance == null) {
                DownloadManager.instance = DownloadManager()
            }
            if (!DownloadManager.instance!!.checkStorageSpace(job.size.toLong())) {
                DownloadManager.instance!!.downloadingJobs().remove(job.id)
                if (TaskManager.instance == null) {
                    TaskManager.instance = TaskManager()
                }
                TaskManager.instance!!.add(job, true)
            }
        }

        @JvmStatic
        fun showPlaylistNameDialog(activity: Activity, list: ArrayList<Track>?, playlistCallback: SheetDialog?) {
            val inflate: View = LayoutInflater.from(activity).inflate(R.layout.dialog_enter_playlist_name_audio, null)
            inflate.findViewById<TextView>(R.id.tv_prompt_info).setText(Utils.getApp().getString(ArchR.string.video_enter_playlist_name))
            val editText: EditText = inflate.findViewById(R.id.et_playlist_name)
            val alertDialogBuilder = AlertDialogBuilder(activity, 0)
            // The show listener is given the text field, so it acts on that field when the dialog
            // appears.
            alertDialogBuilder.dialogOnShowListener = DialogFocusOnShowListener(editText, 0)
            val color: Int = ContextCompat.getColor(Utils.getApp(), ArchR.color.main)
            alertDialogBuilder.textColor = 1713669106
            alertDialogBuilder.accentColor = color
            val create = alertDialogBuilder.setView(inflate)
                .setPositiveButton(Utils.getApp().getString(ArchR.string.app_ensure), SheetActionClickListener(editText, 2, list, playlistCallback))
                .setNegativeButton(Utils.getApp().getString(ArchR.string.app_cancel), EditTextConfirmListener(editText, 1))
                .a()
            // The text watcher takes the built dialog, so it can only be attached after the
            // builder has produced it.
            editText.addTextChangedListener(TrimmedTextWatcher(create))
            // On tablets the dialog width is fixed at 288 dp, converted to pixels for the current
            // density.
            if (AppUtils.isTablet()) {
                (create as AlertDialogBuilder).width = SizeUtils.dp2px(288.0f)
            }
            create.create().show()
        }

        @JvmStatic
        fun isHymnOrSermon(track: Track?) = track?.type.let {
            "shxg" == it ||
                    "jlsg" == it ||
                    "sermon" == it
        }

        @JvmStatic
        fun isHymn(track: Track?) = track?.type.let {
            "shxg" == it ||
                    "jlsg" == it
        }

        /** A play time as the lyric timeline shows it (the same form as a duration). */
        @JvmStatic
        fun formatTime(time: Long): String = formatDuration(time)

        @JvmStatic
        fun formatDuration(duration: Long): String {
            // UTC keeps the local offset out of a duration formatted as a time of day. Durations
            // of one hour or more gain the hour field: 125000 ms gives "02:05" and 3725000 ms gives
            // "01:02:05".
            return SimpleDateFormat(if (duration >= 3600000L) "HH:mm:ss" else "mm:ss", Locale.US).apply {
                timeZone = TimeZone.getTimeZone("UTC")
            }.format(duration)
        }

        @JvmStatic
        fun showPlaybackPopup(context: Context, view: ImageView): AudioPlaylistPopup? {
            if (PlaybackController.getQueue().isEmpty()) {
                return null
            }
            val width: Int
            val height: Int
            // Width is 38% of one screen value and height 58% of the other, with ScreenUtils.isLandscape() deciding
            // which. In the first branch, z() of 1000 and y() of 2000 give a 380 by 1160 popup.
            if (ScreenUtils.isLandscape()) {
                width = (ScreenUtils.getScreenWidth() * 0.38).toInt()
                height = ScreenUtils.getScreenHeight()
            } else {
                width = (ScreenUtils.getScreenHeight() * 0.38).toInt()
                height = ScreenUtils.getScreenWidth()
            }
            val popup = AudioPlaylistPopup(context, width, (height * 0.58).toInt())
            popup.showAt(view)
            return popup
        }

        @JvmStatic
        fun setTextColorAdaptive(vararg textViewArr: TextView?) {
            val color: Int = Color.parseColor(if (com.bumptech.glide.e.H()) "#E2E2E2" else "#ff181E27")
            val length = textViewArr.size
            var i = 0
            while (i < length) {
                val textView: View? = textViewArr[i]
                textView?.post(c_2(color, 4, textView))
                i++
            }
        }

        @JvmStatic
        fun showQualityDialog(layoutRes: Int): AlertDialog {
            val isSoundQuality = layoutRes == R.layout.dialog_sound_quality
            val inflate: View = LayoutInflater.from(ActivityUtils.getTopActivity()).inflate(layoutRes, null)
            val activity: Activity = ActivityUtils.getTopActivity()
            val alertDialogBuilder = AlertDialogBuilder(activity, 0).setView(inflate)
            if (AppUtils.isTablet()) {
                (alertDialogBuilder as AlertDialogBuilder).width = SizeUtils.dp2px(288.0f)
            }
            val create: AlertDialog = alertDialogBuilder.create()
            val audio_select_quality: RadioGroup = inflate.findViewById(R.id.audio_select_quality)
            val checkedId: Int
            if (isSoundQuality) {
                if (AppPrefs.instance == null) {
                    AppPrefs.instance = AppPrefs()
                }
                checkedId = if (SPUtils.getInstance("").getInt("audition_sound_quality", 0) == 1) R.id.hd_quality else R.id.fluency_quality
            } else {
                if (AppPrefs.instance == null) {
                    AppPrefs.instance = AppPrefs()
                }
                val downloadQuality = SPUtils.getInstance("").getInt("audition_download_quality", 0)
                checkedId = if (downloadQuality == 1) R.id.low_quality else if (downloadQuality != 2) R.id.ask_every_time else R.id.high_quality
            }
            // The preselection is made before the change listener is set, so
            // AudioQualityChangeListener is not called for it.
            audio_select_quality.check(checkedId)
            setupRadioGroupClicks(audio_select_quality)
            audio_select_quality.setOnCheckedChangeListener(AudioQualityChangeListener())
            create.show()
            return create
        }

        @JvmStatic
        fun playVideo(track: Track) {
            if (track.videoId.length == 0) {
                return
            }
            PlaybackController.pause()
            if ((TaskHolder.getDefaultImpl(VideoService::class.java) as VideoService?) != null) {
                CommonUtils.openVideoPlayer(track.videoId)
            }
        }
    }

    /**
     * Tracks chosen by downloadList for the next batch download. totalSize and downloadAtPosition
     * read it, and it is null until downloadList first runs.
     */
    var downloadQueue: ArrayList<Track>? = null

    /**
     * The tablet add-to-playlist fragment last shown by songAddToSheetDialog.
     */
    var playlistFragment: AddToPlaylistFragment? = null

    var selectedTracks: ArrayList<Track>? = null

    /**
     * One HttpProxyCacheServer for the app, built on the first access of proxy.
     */
    val proxy by lazy { com.danikula.videocache.HttpProxyCacheServer(com.blankj.utilcode.util.Utils.getApp()) }

    /**
     * High quality skips the preference and starts a job once checkDownloadable passes. Otherwise
     * the stored download quality decides: 0 shows a chooser, 1 starts low quality and 2 starts
     * high quality, while any other value starts nothing. A track that fails checkDownloadable
     * starts nothing.
     */
    fun downloadTrack(track: Track, highQuality: Boolean) {
        if (highQuality) {
            if (checkDownloadable(track, true)) {
                startDownloadJob(DownloadJob(track), true, track)
            }
            return
        }
        if (!checkDownloadable(track, false)) {
            return
        }
        val job: DownloadJob = DownloadJob(track)
        if (AppPrefs.instance == null) {
            AppPrefs.instance = AppPrefs()
        }
        val quality = SPUtils.getInstance("").getInt("audition_download_quality", 0)
        // 0: ask every time, 1: low quality, 2: high quality
        if (quality == 0) {
            // The chooser shows both sizes for this one track and starts with low quality checked.
            // Its confirm button hands the group, this instance, the job and the track to
            // DialogClickListener.
            val activity = ActivityUtils.getTopActivity()
            val inflate: View = LayoutInflater.from(ActivityUtils.getTopActivity()).inflate(R.layout.dialog_list_download_quality, null)
            val audio_select_quality: RadioGroup = inflate.findViewById(R.id.audio_select_quality)
            val textView: TextView = inflate.findViewById<RadioButton>(R.id.low_quality)
            val textView2: TextView = inflate.findViewById<RadioButton>(R.id.high_quality)
            // In a Chinese locale the size goes before the label, as "(size) label"; otherwise it
            // goes after it, as "label (size)".
            if (AppUtils.isChineseLocale()) {
                textView.setText("(" + CommonUtils.formatFileSize(track.sizeLow) + ") " + Utils.getApp().getString(ArchR.string.audio_low_quality))
            } else {
                textView.setText(Utils.getApp().getString(ArchR.string.audio_low_quality) + " (" + CommonUtils.formatFileSize(track.sizeLow) + ")")
            }
            if (AppUtils.isChineseLocale()) {
                textView2.setText("(" + CommonUtils.formatFileSize(track.sizeHigh) + ") " + Utils.getApp().getString(ArchR.string.audio_high_quality))
            } else {
                textView2.setText(Utils.getApp().getString(ArchR.string.audio_high_quality) + " (" + CommonUtils.formatFileSize(track.sizeHigh) + ")")
            }
            audio_select_quality.check(R.id.low_quality)
            setupRadioGroupClicks(audio_select_quality)
            // This needs a top activity, because activity!! throws when there is none.
            val alertDialogBuilder = AlertDialogBuilder(activity!!, 0).setView(inflate)
                .setPositiveButton(ArchR.string.app_ensure, DialogClickListener(audio_select_quality, this, job, track, 2))
                .setNegativeButton(ArchR.string.app_cancel, null)
            if (AppUtils.isTablet()) {
                (alertDialogBuilder as AlertDialogBuilder).width = SizeUtils.dp2px(288.0f)
            }
            alertDialogBuilder.show()
            return
        }
        if (quality == 1) {
            startDownloadJob(job, false, track)
        } else if (quality == 2) {
            startDownloadJob(job, true, track)
        }
    }

    /**
     * Sorts trackList into already-downloading, already-downloaded and to-queue tracks, then picks
     * one of three outcomes. Only the third outcome needs the network. It shows either a quality
     * chooser with summed sizes or a confirmation, and the chosen action later reads
     * downloadQueue.
     */
    fun downloadList(trackList: ArrayList<Track>) {
        val isMultipleChoice = ActivityUtils.getTopActivity() is AudioMultipleChoiceActivity
        // The queue is reused when it already has items and made new otherwise; either way it is
        // cleared, so it holds only this call's tracks.
        if (downloadQueue == null || downloadQueue?.isEmpty() == true) {
            downloadQueue = ArrayList()
        }
        downloadQueue?.clear()
        var downloadedCount = 0
        var downloadingCount = 0
        for (track in trackList) {
            if (DownloadManager.instance == null) {
                DownloadManager.instance = DownloadManager()
            }
            // A track with a job counts as downloading even when downloaded is 2, so each track
            // lands in exactly one group.
            if (DownloadManager.instance!!.hasDownloadJob(track.rowId)) {
                downloadingCount++
            } else if (track.downloaded == 2) {
                downloadedCount++
            } else {
                downloadQueue?.add(track)
            }
        }
        // 1: nothing new to queue, 2: all downloaded, 3: some tracks still need downloading
        val state: Int
        // Example with 5 tracks: 5 downloaded gives 2; 2 downloading and 3 downloaded gives 1; 1
        // downloaded, 1 downloading and 3 queued gives 3. An empty list has downloadedCount 0
        // equal to its size 0, and so gives 2.
        if (downloadedCount == trackList.size) {
            state = 2
        } else if (downloadingCount == trackList.size || downloadingCount + downloadedCount == trackList.size) {
            state = 1
        } else {
            state = 3
        }
        if (state != 1) {
            if (state != 2) {
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showShort(ArchR.string.app_no_internet)
                    return
                }
                val activity = ActivityUtils.getTopActivity()
                if (AppPrefs.instance == null) {
                    AppPrefs.instance = AppPrefs()
                }
                val quality = SPUtils.getInstance("").getInt("audition_download_quality", 0)
                val message: String
                // The confirmation wording depends on the top activity: the multiple-choice screen
                // gets a one-track or many-track message, and other screens get the list message.
                if (activity is AudioMultipleChoiceActivity) {
                    message = Utils.getApp().getString(if (trackList.size == 1) ArchR.string.audio_sure_down_multi_1 else ArchR.string.audio_sure_down_multi_x)
                } else {
                    message = Utils.getApp().getString(ArchR.string.audio_sure_to_download_list)
                }
                if (quality == 0) {
                    // The sizes shown come from totalSize, which sums the tracks just queued, not
                    // the whole trackList.
                    val inflate: View = LayoutInflater.from(activity).inflate(R.layout.dialog_list_download_quality, null)
                    val audio_select_quality: RadioGroup = inflate.findViewById(R.id.audio_select_quality)
                    audio_select_quality.check(R.id.low_quality)
                    setupRadioGroupClicks(audio_select_quality)
                    val textView: TextView = inflate.findViewById<RadioButton>(R.id.low_quality)
                    if (AppUtils.isChineseLocale()) {
                        textView.setText("(" + CommonUtils.formatFileSize(totalSize(1)) + ") " + Utils.getApp().getString(ArchR.string.audio_low_quality))
                    } else {
                        textView.setText(Utils.getApp().getString(ArchR.string.audio_low_quality) + " (" + CommonUtils.formatFileSize(totalSize(1)) + ")")
                    }
                    val textView2: TextView = inflate.findViewById<RadioButton>(R.id.high_quality)
                    if (AppUtils.isChineseLocale()) {
                        textView2.setText("(" + CommonUtils.formatFileSize(totalSize(2)) + ") " + Utils.getApp().getString(ArchR.string.audio_high_quality))
                    } else {
                        textView2.setText(Utils.getApp().getString(ArchR.string.audio_high_quality) + " (" + CommonUtils.formatFileSize(totalSize(2)) + ")")
                    }
                    val alertDialogBuilder = AlertDialogBuilder(activity!!, 0).setView(inflate)
                        .setPositiveButton(ArchR.string.app_ensure, PageActionListener(1, audio_select_quality, this))
                        .setNegativeButton(ArchR.string.app_cancel, null)
                    if (AppUtils.isTablet()) {
                        (alertDialogBuilder as AlertDialogBuilder).width = SizeUtils.dp2px(288.0f)
                    }
                    alertDialogBuilder.create().show()
                    return
                }
                // With any nonzero stored quality, the confirmation passes that quality and this
                // instance to AudioOfflineClickListener2.
                val alertDialogBuilder2 = AlertDialogBuilder(ActivityUtils.getTopActivity(), 0)
                alertDialogBuilder2.setMessage(message)
                alertDialogBuilder2.setPositiveButtonRes(ArchR.string.app_ensure, AudioOfflineClickListener2(quality, 2, this))
                alertDialogBuilder2.setNegativeButtonRes(ArchR.string.app_cancel, null)
                alertDialogBuilder2.show()
            } else {
                val string: String
                if (isMultipleChoice) {
                    string = if (trackList.size == 1) ActivityUtils.getTopActivity().getString(ArchR.string.audio_batch_downloaded_1) else ActivityUtils.getTopActivity().getString(ArchR.string.audio_batch_downloaded_x)
                } else {
                    string = ActivityUtils.getTopActivity().getString(ArchR.string.audio_detail_all_downloaded)
                }
                ToastUtils.showShort(string)
                // On the multiple-choice screen, the screen is closed after the toast.
                if (ActivityUtils.getTopActivity() is AudioMultipleChoiceActivity) {
                    ActivityUtils.getTopActivity().finish()
                }
            }
        } else {
            // Outcome 1 shows the queued toast even when part of the list is already downloaded
            // rather than downloading.
            ToastUtils.showShort(ArchR.string.audio_add_download_to_queue)
            if (ActivityUtils.getTopActivity() is AudioMultipleChoiceActivity) {
                ActivityUtils.getTopActivity().finish()
            }
        }
    }

    /**
     * Starts the queued batch at quality, which is 1 for low sizes and any other value for high.
     * It runs only when checkStorageSpace returns false for totalSize(quality) and the queue is
     * non-empty. It then shows the queued toast and closes the multiple-choice screen if that
     * screen is on top. It must follow downloadList, which fills downloadQueue.
     */
    fun downloadAtPosition(quality: Int) {
        // The top activity is checked before the download starts, so the later finish applies to
        // the screen that was on top at the time of the call.
        val isMultipleChoice = ActivityUtils.getTopActivity() is AudioMultipleChoiceActivity
        if (DownloadManager.instance == null) {
            DownloadManager.instance = DownloadManager()
        }
        if (!DownloadManager.instance!!.checkStorageSpace(totalSize(quality))) {
            val arrayList = downloadQueue
            if (arrayList != null && !arrayList.isEmpty()) {
                if (DownloadManager.instance == null) {
                    DownloadManager.instance = DownloadManager()
                }
                DownloadManager.instance!!.startDownload(quality, downloadQueue!!)
                ToastUtils.showShort(ArchR.string.audio_add_download_to_queue)
                if (isMultipleChoice) {
                    ActivityUtils.getTopActivity().finish()
                }
            }
        }
    }

    /**
     * Sums low sizes for quality 1 and high sizes for any other value over downloadQueue; a null
     * or empty queue gives 0. Example: low sizes of 3000000 and 4000000 give 7000000 for quality
     * 1.
     */
    fun totalSize(quality: Int): Long {
        var total: Long = 0
        val arrayList = downloadQueue
        if (arrayList != null) {
            for (track in arrayList) {
                total += (if (quality == 1) track.sizeLow else track.sizeHigh)
            }
        }
        return total
    }

    /**
     * An empty list returns without asking. Otherwise the permissions from d0_2.r() are requested
     * on the top activity, and the SpanStyle callback is given this instance, 3, the list and the
     * activity.
     */
    fun requestDownloadListPermission(trackList: ArrayList<Track>) {
        if (trackList.isEmpty()) {
            return
        }
        val topActivity = ActivityUtils.getTopActivity()
        XXPermissions.with(topActivity).permission(d0_2.r()).request(SpanStyle(this, 3, trackList, topActivity))
    }

    /**
     * A null track returns without asking. Otherwise the same permissions are requested, with a
     * PermissionCallback carrying 7, this instance, the track, the activity and highQuality.
     */
    fun requestDownloadPermission(track: Track?, highQuality: Boolean) {
        if (track == null) {
            return
        }
        val topActivity = ActivityUtils.getTopActivity()
        XXPermissions.with(topActivity).permission(d0_2.r()).request(PermissionCallback(7, this, track, topActivity, highQuality))
    }

    // The helpers that callers reach through the shared instance.
    @JvmName("collectTrackOnInstance")
    fun collectTrack(track: Track?, collect: Boolean) = Companion.collectTrack(track, collect)

    @JvmName("playVideoOnInstance")
    fun playVideo(track: Track) = Companion.playVideo(track)

    @JvmName("setTextColorAdaptiveOnInstance")
    fun setTextColorAdaptive(vararg textViews: TextView?) = Companion.setTextColorAdaptive(*textViews)

    @JvmName("showPlaybackPopupOnInstance")
    fun showPlaybackPopup(context: Context, view: ImageView): AudioPlaylistPopup? = Companion.showPlaybackPopup(context, view)

    @JvmName("showPlaylistNameDialogOnInstance")
    fun showPlaylistNameDialog(activity: Activity, list: ArrayList<Track>?, playlistCallback: SheetDialog?) =
        Companion.showPlaylistNameDialog(activity, list, playlistCallback)

    /** Hymns keep their score image and thumbnail beside the audio file. */
    fun isLimitedTrack(track: Track?): Boolean = isHymn(track)

    /** The add-to-playlist sheet for [list]; [callback] is told of the result when it is a SheetDialog. */
    fun showAddToPlaylist(activity: Activity, list: ArrayList<Track>?, callback: Any?) =
        songAddToSheetDialog(activity, list, callback as? SheetDialog)

    /**
     * Wraps one track in a list so the same sheet serves single tracks and batches.
     */
    fun showAddToPlaylistForTrack(activity: Activity, track: Track) {
        val arrayList = ArrayList<Track>()
        arrayList.add(track)
        if (activity is SheetDialog) {
            // The activity is passed as the callback only when it implements SheetDialog.
            songAddToSheetDialog(activity, arrayList, activity)
        } else {
            songAddToSheetDialog(activity, arrayList, null)
        }
    }

    /**
     * On tablets it shows AddToPlaylistFragment with the tracks and the callback and keeps the
     * fragment in playlistFragment; the activity must then be a BaseActivity for the cast.
     * Elsewhere it builds a bottom dialog listing the user's song sheets. The adapter and the
     * create-playlist button both receive the tracks, the dialog and the callback.
     */
    fun songAddToSheetDialog(activity: Activity, list: ArrayList<Track>?, playlistCallback: SheetDialog?) {
        if (AppUtils.isTablet()) {
            val fragment = AddToPlaylistFragment()
            playlistFragment = fragment
            fragment.songSheets = list
            fragment.sheetDialog = playlistCallback
            fragment.showFragment((activity as BaseActivity).supportFragmentManager)
            return
        }
        val inflate: View = LayoutInflater.from(activity).inflate(R.layout.sheet_dialog_video_add_to, null)
        val recyclerView: RecyclerView = inflate.findViewById(R.id.rv_playlist)
        val imageView: ImageView = inflate.findViewById(R.id.iv_create_playlist)
        val songSheetListData = AudioRoomProvider.getMineDataSource().getSongSheets()
        val screenHeight = ScreenUtils.getScreenHeight()
        val layoutParams: ViewGroup.LayoutParams = recyclerView.layoutParams
        // cap the list at 70% of the screen height
        if (((songSheetListData.size + 1) * SizeUtils.dp2px(56.0f)) * 100 > screenHeight * 70) {
            layoutParams.height = (screenHeight * 70) / 100
        }
        recyclerView.layoutParams = layoutParams
        val audioBaseBottomDialog: AudioBaseBottomDialog = AudioBaseBottomDialog(activity, SizeUtils.dp2px(560.0f))
        audioBaseBottomDialog.setContentView(inflate)
        val adapter = SongAddToSheetDialogAdapter(songSheetListData, list, audioBaseBottomDialog, playlistCallback)
        recyclerView.adapter = adapter
        // The create-playlist button's listener gets the dialog, this instance, the activity, the
        // tracks and the callback.
        imageView.setOnClickListener(TocItemClickListener(audioBaseBottomDialog, this, activity, list, playlistCallback, 0))
        audioBaseBottomDialog.show()
    }
}
