/*
 * Handles confirm clicks for several unrelated dialogs, picking the action by mode and casting
 * three loosely typed arguments to what that action needs. Sheet renaming and creation go through
 * the audio room's DAOs, download cancelling through the shared TaskManager, and two modes open a
 * permission settings page with a callback. Creating a sheet reads the current sheet count with a
 * raw Room query before inserting.
 */
package org.elvanor.audio.Adapter

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.graphics.Bitmap
import android.text.TextUtils
import android.widget.EditText
import androidx.room.RoomSQLiteQuery
import app.dispatch.TaskDispatcher
import app.events.AudioRoomProvider
import services.MoreService
import app.tasks.TaskHolder
import dialog.SheetDialog
import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.hjq.permissions.XXPermissions
import java.util.ArrayList
import java.util.Random
import org.elvanor.arch.R
import org.elvanor.arch.api.entity.CustomPlaylist
import org.elvanor.arch.api.entity.SongSheet
import org.elvanor.arch.api.entity.SongSheetList
import org.elvanor.arch.api.entity.Track
import org.elvanor.arch.util.AppUtils
import org.elvanor.audio.AudioRoom.AudioDataBase_Impl
import org.elvanor.audio.DownloadManager.DownloadJob
import org.elvanor.audio.DownloadManager.TaskManager
import org.elvanor.audio.SongHelper.AudioMethodUtil
import org.elvanor.book.BookHelper
import org.elvanor.cag.app.serviceProvider.MoreServiceImpl
import org.elvanor.more.GalleryActivity
import org.elvanor.more.GalleryPermissionCallback
import org.elvanor.video.db.VideoDb
import org.elvanor.video.helper.AddToSheetHolder

/**
 * Argument roles by mode: 0 takes the EditText, SongSheet and AudioSheetAdapter; 1 the
 * TaskItemAdapter, DownloadViewHolder and DownloadJob; 2 the EditText, optional track list and
 * optional SheetDialog; 3 an Activity, AudioMethodUtil and track list; 4 an Activity,
 * GalleryActivity and Bitmap; 5 an id, optional link and optional callback; any other mode the
 * EditText, a String id and an AddToSheetHolder.
 */
class SheetActionClickListener(private val arg1: Any?, private val mode: Int, private val arg2: Any?, private val arg3: Any?) : DialogInterface.OnClickListener {
    /**
     * The clicked which is ignored; a non-null argument of the wrong type for the mode fails its
     * cast with ClassCastException.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (mode) {
            // rename a sheet
            0 -> {
                val song = arg2 as SongSheet
                val viewAdapter = arg3 as AudioSheetAdapter
                val editText = arg1 as EditText
                KeyboardUtils.hideSoftInput(editText)
                // Trimming with it <= ' ' also strips control characters; an empty result leaves
                // the sheet untouched, though the keyboard is already hidden.
                val s: String = editText.text.toString().trim { it <= ' ' }
                if (!TextUtils.isEmpty(s)) {
                    song.title = s
                    AudioRoomProvider.getAudioRoom().reorderSongSheets(viewAdapter.sheets)
                    val room = AudioRoomProvider.getAudioRoom()
                    // Only status 0 is changed, to 1; other statuses, including the 2 that marks a
                    // deleted sheet, are kept.
                    if (song.status == 0) {
                        song.status = 1
                    }
                    val sheetDao = room.songSheetDao
                    // A null DAO skips the write silently, leaving only the in-memory title
                    // changed.
                    sheetDao?.update(song)
                }

            }

            // cancel a download
            1 -> {
                val adapter = arg1 as TaskItemAdapter
                val holder = arg2 as TaskItemAdapter.DownloadViewHolder
                val job = arg3 as DownloadJob
                // The row leaves the list before the job leaves TaskManager, using the holder's
                // current layout position.
                adapter.notifyTaskRemoved(holder.layoutPosition)
                if (TaskManager.instance == null) {
                    TaskManager.instance = TaskManager()
                }
                (TaskManager.instance as TaskManager).remove(job)
                val activity = adapter.activity
                if (activity != null) {
                    // Refreshes the shown download size after the removal; skipped when the
                    // adapter has no activity.
                    activity.refreshDownloadSize()
                }
            }

            // create a new sheet, filled with the given tracks if there are any
            2 -> {
                val editText = arg1 as EditText
                KeyboardUtils.hideSoftInput(editText)
                // Newlines are removed after trimming, so " Rock\nMix " becomes "Rock\nMix" and
                // then "RockMix".
                val editSheetName: String = editText.text.toString().trim { it <= ' ' }.replace("\n", "")
                if (!TextUtils.isEmpty(editSheetName)) {
                    val room = AudioRoomProvider.getAudioRoom()
                    val currentTime: Long = System.currentTimeMillis()
                    val chars: Array<String> = arrayOf(
                        "A",
                        "B",
                        "C",
                        "D",
                        "E",
                        "F",
                        "G",
                        "H",
                        "I",
                        "J",
                        "K",
                        "L",
                        "M",
                        "N",
                        "O",
                        "P",
                        "Q",
                        "R",
                        "S",
                        "T",
                        "U",
                        "V",
                        "W",
                        "X",
                        "Y",
                        "Z"
                    )
                    val random = Random()
                    val suffix = StringBuilder()
                    // 0..3 runs four times, and nextInt(26) yields 0 to 25, covering every index
                    // of chars.
                    for (i in 0..3) {
                        suffix.append(chars[random.nextInt(26)])
                    }
                    // The id is the current time in milliseconds followed by four random capitals,
                    // such as the millis digits then "KQZA"; two sheets made in the same
                    // millisecond differ only by chance.
                    val id = currentTime.toString() + suffix
                    val songSheetDao = room.songSheetDao!!
                    // Counts sheets of the room's language whose status is not 2, the deleted
                    // mark.
                    val query = RoomSQLiteQuery.acquire("select count(*) from SongSheet where lan=? and status != 2", 1)
                    val language = room.language
                    // With a null language the bound NULL never matches under SQL's =, so the
                    // count comes out 0.
                    if (language == null) {
                        query.bindNull(1)
                    } else {
                        query.bindString(1, language)
                    }
                    val database = songSheetDao.database as AudioDataBase_Impl
                    // Throws if called inside a suspending Room transaction, since the query below
                    // runs blocking on this thread.
                    database.assertNotSuspendingTransaction()
                    val cursor = androidx.room.util.query(database, query, false, null)
                    // The cursor and pooled query are released in finally even if reading fails;
                    // an empty cursor gives 0.
                    val sheetCount = try {
                        if (cursor.moveToFirst()) cursor.getInt(0) else 0
                    } finally {
                        cursor.close()
                        query.release()
                    }
                    val sheet = SongSheet(id, editSheetName, sheetCount, 3, room.language)
                    val videoList = arg2 as ArrayList<Track?>?
                    if (videoList != null && !videoList.isEmpty()) {
                        val songSheetLists = ArrayList<SongSheetList>()
                        // Only tracks with deleteMark 0 are linked; a null element throws at the
                        // !!.
                        for (i in videoList.indices) {
                            if (videoList[i]!!.deleteMark == 0) {
                                val songSheetList: SongSheetList = AudioRoomProvider.getAudioRoom()
                                    .createSongSheetList(sheet.id, videoList[i]!!)
                                songSheetLists.add(songSheetList)
                            }
                        }
                        // Track links are saved and the toast and more page shown before the sheet
                        // row itself is inserted below.
                        AudioRoomProvider.getAudioRoom().saveSongSheetLists(songSheetLists)
                        ToastUtils.showShort(R.string.video_add_success)
                        val service = TaskHolder.getService(MoreService::class.java) as MoreService?
                        if (service != null) {
                            (service as MoreServiceImpl).openMorePage()
                        }
                    }
                    val songSheetDao1 = AudioRoomProvider.getAudioRoom().songSheetDao
                    songSheetDao1?.insert(sheet)
                    dialog.dismiss()
                    val refresher = arg3 as SheetDialog?
                    if (refresher != null) {
                        refresher.refresh()
                    }
                }
            }

            // open the permission settings for the track list
            3 -> {
                val songHelper: AudioMethodUtil = this.arg2 as AudioMethodUtil
                val trackList = this.arg3 as ArrayList<Track>
                val permission = d0_2.r()
                // The song helper and track list travel with the callback that
                // startPermissionActivity receives.
                val callback = TaskDispatcher(17, songHelper, trackList)
                XXPermissions.startPermissionActivity(arg1 as Activity, permission, callback)
            }

            // open the permission settings for saving a gallery image
            4 -> {
                val activity = arg2 as GalleryActivity
                val bitmap = arg3 as Bitmap
                val callback = GalleryPermissionCallback(activity, bitmap)
                XXPermissions.startPermissionActivity(arg1 as Activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, callback)
            }

            // the platform's privacy prompt was agreed to: allow the platform and open its link
            5 -> {
                val id = arg1 as String
                val login = arg2 as String?
                if (AppUtils.isLoggedIn()) {
                    BookHelper.getServerManager().allowPlatformBroadcast(id, true)
                }
                AppUtils.openLink(login)
                val runnable = arg3 as (() -> Unit)?
                if (runnable != null) {
                    runnable.invoke()
                }
            }

            // create a new video playlist
            else -> {
                val holder = this.arg3 as AddToSheetHolder
                val input = arg1 as EditText
                val editSheetName: String = input.text.toString().trim { it <= ' ' }
                // The API language is read even for an empty name, but only the non-blank branch
                // needs it non-null.
                val mediaId = AppUtils.getApiLang()
                if (!TextUtils.isEmpty(editSheetName)) {
                    val id = com.bumptech.glide.e.k()
                    val id2 = this.arg2 as String
                    // The new playlist is one of the current language's, as the playlists screen makes them.
                    val playlist = CustomPlaylist(id, editSheetName, mediaId!!, id2, 3)
                    val playlistDao = VideoDb.getInstance(holder.activity).playlistDao()
                    playlistDao.insert(playlist)
                    ToastUtils.showShort(R.string.video_add_success)
                    val moreService = TaskHolder.getService(MoreService::class.java) as MoreService?
                    if (moreService != null) {
                        (moreService as MoreServiceImpl).openMorePage()
                    }
                    AppUtils.recordPlaylistName(editSheetName)
                }
                // The keyboard is hidden after saving, or alone when the name is blank.
                KeyboardUtils.hideSoftInput(input)
            }
        }
    }
}
