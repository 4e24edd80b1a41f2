/*
 * Handles a dialog button press for the offline audio screen, in one of three behaviours picked by
 * the mode given at construction. In edit mode it deletes offline categories: for each one it
 * reads its downloaded tracks through queryDownloadedTracks, resets or removes the adapter's
 * per-type bookkeeping, has DownloadManager delete the local files, then drops the category and
 * any section header string or divider that became empty. A non-negative position deletes one row
 * and dispatches a DiffUtil result; a negative position deletes every selected category, edits
 * adapter.items in place and calls notifyDataSetChanged. Single mode only deselects a row, and any
 * other mode dismisses the dialog and starts a download through an AudioMethodUtil.
 */
package org.elvanor.audio

import org.elvanor.audio.Adapter.isEditMode
import android.content.DialogInterface
import android.database.Cursor

import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import androidx.room.RoomSQLiteQuery

import app.events.AudioRoomProvider
import com.blankj.utilcode.util.Utils
import androidx.room.util.getColumnIndexOrThrow
import org.elvanor.arch.R
import org.elvanor.arch.api.entity.AudioOfflineCategory
import org.elvanor.arch.api.entity.Track
import org.elvanor.audio.Adapter.AudioOfflineAdapter
import org.elvanor.audio.Adapter.DeleteOneDiffCallback
import org.elvanor.audio.AudioRoom.AudioDataBase_Impl
import org.elvanor.audio.DownloadManager.DownloadManager
import org.elvanor.audio.SongHelper.AudioMethodUtil

class AudioOfflineClickListener2 : DialogInterface.OnClickListener {

    /**
     * Selects the branch taken in onClick: MODE_EDIT, MODE_SINGLE, or any other value, which means
     * the download path through songUtil.
     */
    private val mode: Int
    /**
     * Set only for MODE_EDIT and MODE_SINGLE, while songUtil is set only for other modes, so
     * onClick's null-safe calls skip a branch whose target is absent.
     */
    private val audioOfflineActivity: AudioOfflineActivity?
    private val songUtil: AudioMethodUtil?

    private val position: Int

    /**
     * Always edit mode; no AudioMethodUtil is kept.
     */
    constructor(position: Int, audioOfflineActivity: AudioOfflineActivity?) {
        this.mode = MODE_EDIT
        this.audioOfflineActivity = audioOfflineActivity
        this.songUtil = null
        this.position = position
    }

    /**
     * obj must be an AudioOfflineActivity for MODE_EDIT or MODE_SINGLE and a AudioMethodUtil for any
     * other mode, or the cast throws ClassCastException.
     */
    constructor(position: Int, mode: Int, obj: Any) {
        this.mode = mode
        this.position = position
        // Both fields use the same mode test, so for example mode 2 stores obj as songUtil and
        // leaves the activity null.
        this.audioOfflineActivity =
                if (mode == MODE_EDIT || mode == MODE_SINGLE) obj as AudioOfflineActivity else null
        this.songUtil = if (mode == MODE_EDIT || mode == MODE_SINGLE) null else obj as AudioMethodUtil
    }

    /**
     * The which argument is ignored, and dialog is only used by the download branch, which
     * dismisses it.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (mode) {
            MODE_EDIT -> {
                audioOfflineActivity?.apply {
                    // A position of -1 or lower means a batch delete of adapter.selectedItems;
                    // zero or more means the single row at that adapter position.
                    if (position > -1) {
                        adapter?.let { adapter ->
                            val viewHolder = adapter.recyclerView?.findViewHolderForAdapterPosition(position)
                            if (viewHolder is AudioOfflineAdapter.OfflineAudioVH) {
                                viewHolder.swipeLayout?.c()
                                adapter.notifyItemChanged(position)
                            }

                            // The cast throws if the row at position is a header string or divider
                            // marker rather than an AudioOfflineCategory, and position must lie
                            // inside items.
                            val category = adapter.items[position] as AudioOfflineCategory
                            //
                            // 在当前界面删除
                            //
                            val tracks = queryDownloadedTracks(
                                "select * from Track where albumId=? and lan=? and downloaded > 0 and delete_mark != 2 order by orderNumberInt,lastModified asc",
                                category.categoryAlbumId
                            )
                            // For shxg and jlsg the count of pendingCategory or lastCategory is
                            // set to 0 instead of removing an entry; the other three types are
                            // removed from their own lists, and an unknown type changes none of
                            // them.
                            val categoryType = category.type
                            if (categoryType == "shxg") {
                                adapter.pendingCategory.count = 0
                            } else if (categoryType == "jlsg") {
                                adapter.lastCategory.count = 0
                            } else if (categoryType == "dailyGodWord") {
                                adapter.pendingItems.remove(category)
                            } else if (categoryType == "reading") {
                                adapter.cachedItems.remove(category)
                            } else if (categoryType == "sermon") {
                                adapter.recycledItems.remove(category)
                            }

                            // Files are deleted only when the query found tracks, and the shared
                            // DownloadManager instance is created here if none exists yet.
                            if (!tracks.isEmpty()) {
                                if (DownloadManager.instance == null) {
                                    DownloadManager.instance = DownloadManager()
                                }
                                DownloadManager.instance!!.deleteLocalFiles(tracks)
                            }
                            // Removing from a copy leaves adapter.items untouched until after
                            // calculateDiff, which receives the adapter and the new list.
                            val newList = adapter.items.toMutableList() // 复制原始列表
                            newList.remove(category) // 删除指定项
                            // True when the two counts add up to zero, e.g. 0 + 0 after both shxg
                            // and jlsg were deleted; the hymn section header string and divider1
                            // are then dropped.
                            val he =
                                adapter.pendingCategory.count + adapter.lastCategory.count == 0
                            if (he) {
                                newList.remove(Utils.getApp().getString(R.string.audio_tab_hymn))
                                newList.remove("divider1")
                            }
                            // Each other section loses its header string and divider marker once
                            // its backing list is empty, e.g. deleting the last reading empties
                            // cachedItems and drops the readings header and divider3; remove on an
                            // absent entry leaves the list unchanged.
                            if (adapter.pendingItems.size == 0) {
                                newList.remove(Utils.getApp().getString(R.string.audio_daily_god_word))
                                newList.remove("divider2")
                            }
                            if (adapter.cachedItems.size == 0) {
                                newList.remove(Utils.getApp().getString(R.string.audio_readings))
                                newList.remove("divider3")
                            }
                            if (adapter.recycledItems.size == 0) {
                                newList.remove(Utils.getApp().getString(R.string.audio_sermons))
                                newList.remove("divider4")
                            }
                            // The diff is computed before items is replaced, and the result is
                            // dispatched only after the swap, so the adapter gets per-item
                            // notifications instead of a full refresh.
                            val diffResult = DiffUtil.calculateDiff(DeleteOneDiffCallback(adapter, newList))
                            adapter.items.clear()
                            adapter.items.addAll(newList)
                            diffResult.dispatchUpdatesTo(AdapterListUpdateCallback(adapter))
                        }
                    } else {
                        adapter?.let { adapter ->
                            val selectedItems = adapter.selectedItems
                            // An empty selection changes nothing here, but edit mode is still left
                            // and the views refreshed below.
                            if (selectedItems.size != 0) {
                                adapter.isEditMode = false
                                // Each selected category gets the same per-type reset and file
                                // deletion as the single-row path, but is removed directly from
                                // adapter.items with no diff.
                                selectedItems.forEach { category ->
                                    //
                                    // 清除
                                    //
                                    val trackList = queryDownloadedTracks(
                                        "select * from Track where albumId=? and lan=? and downloaded > 0 and delete_mark != 2 order by orderNumberInt,lastModified asc",
                                        category.categoryAlbumId
                                    )
                                    //
                                    // 集合删除
                                    //
                                    val categoryType = category.type
                                    if (categoryType == "shxg") {
                                        adapter.pendingCategory.count = 0
                                    } else if (categoryType == "jlsg") {
                                        adapter.lastCategory.count = 0
                                    } else if (categoryType == "dailyGodWord") {
                                        adapter.pendingItems.remove(category)
                                    } else if (categoryType == "reading") {
                                        adapter.cachedItems.remove(category)
                                    } else if (categoryType == "sermon") {
                                        adapter.recycledItems.remove(category)
                                    }

                                    if (!trackList.isEmpty()) {
                                        if (DownloadManager.instance == null) {
                                            DownloadManager.instance = DownloadManager()
                                        }
                                        DownloadManager.instance!!.deleteLocalFiles(trackList)
                                    }

                                    adapter.items.remove(category)
                                }
                                // Section headers and dividers are pruned once after the loop,
                                // using the same emptiness tests as the single-row path.
                                val he =
                                    adapter.pendingCategory.count + adapter.lastCategory.count == 0
                                if (he) {
                                    adapter.items.remove(Utils.getApp().getString(R.string.audio_tab_hymn))
                                    adapter.items.remove("divider1")
                                }
                                if (adapter.pendingItems.size == 0) {
                                    adapter.items.remove(Utils.getApp().getString(R.string.audio_daily_god_word))
                                    adapter.items.remove("divider2")
                                }
                                if (adapter.cachedItems.size == 0) {
                                    adapter.items.remove(Utils.getApp().getString(R.string.audio_readings))
                                    adapter.items.remove("divider3")
                                }
                                if (adapter.recycledItems.size == 0) {
                                    adapter.items.remove(Utils.getApp().getString(R.string.audio_sermons))
                                    adapter.items.remove("divider4")
                                }
                                // The selection is cleared only after the loop because forEach is
                                // iterating selectedItems and clearing inside it would throw
                                // ConcurrentModificationException; the whole list is then redrawn
                                // since no diff was computed.
                                selectedItems.clear()
                                adapter.notifyDataSetChanged()
                            }
                        }
                    }

                    // Runs after both the single-row and batch paths, including when adapter is
                    // null.
                    setEditMode(false)
                    refreshViews()
                }
            }
            // Only deselects the row at position; nothing is deleted and the dialog is not
            // dismissed here.
            MODE_SINGLE -> {
                audioOfflineActivity?.adapter?.let { adapter ->
                    if (position > -1) {
                        // A negative position leaves the selection untouched.
                        adapter.selectedItems.remove(adapter.items[position])
                    }
                }
            }
            else -> {
                // Runs only when the second constructor received an AudioMethodUtil; the dialog is
                // dismissed before downloadAtPosition is called with the stored position.
                songUtil?.run {
                    dialog.dismiss()
                    downloadAtPosition(position)
                }
            }
        }
    }

    /**
     * Loads the downloaded, not deleted tracks matching [key] in the current language,
     * using [sql] with the key bound to the first and the language to the second argument.
     */
    private fun queryDownloadedTracks(sql: String, key: String): ArrayList<Track> {
        // The repository supplies both the track DAO and the language bound to the query's second
        // placeholder.
        val repository = AudioRoomProvider.audioRepository()
        val trackDao = repository.trackDao!!
        // Two bind slots match the two ? placeholders; a null language is bound as SQL NULL, and
        // because lan=NULL is never true in SQL such a query returns no rows.
        val query = RoomSQLiteQuery.acquire(sql, 2)
        query.bindString(1, key)
        val language = repository.language
        if (language == null) {
            query.bindNull(2)
        } else {
            query.bindString(2, language)
        }
        // The cast ties this query to AudioDataBase_Impl, and the assertion enforces Room's rule
        // against running this blocking read inside a suspending transaction.
        val database = trackDao.database as AudioDataBase_Impl
        database.assertNotSuspendingTransaction()
        // The query runs without copying the cursor and without a cancellation signal.
        val cursor: Cursor = androidx.room.util.query(database, query, false, null)
        try {
            // Every column index is resolved once before the loop; getColumnIndexOrThrow throws if
            // a column is missing, so renaming a Track column breaks this method.
            val rowIdColumn = getColumnIndexOrThrow(cursor, "row_id")
            val idColumn = getColumnIndexOrThrow(cursor, "id")
            val albumIdColumn = getColumnIndexOrThrow(cursor, "albumId")
            val orderNumberColumn = getColumnIndexOrThrow(cursor, "orderNumberInt")
            val titleColumn = getColumnIndexOrThrow(cursor, "title")
            val albumTitleColumn = getColumnIndexOrThrow(cursor, "album_title")
            val albumDetailTitleColumn = getColumnIndexOrThrow(cursor, "album_detail_title")
            val durationColumn = getColumnIndexOrThrow(cursor, "duration")
            val sizeLowColumn = getColumnIndexOrThrow(cursor, "size_low")
            val sizeHighColumn = getColumnIndexOrThrow(cursor, "size_high")
            val lowUrlColumn = getColumnIndexOrThrow(cursor, "lowUrl")
            val highUrlColumn = getColumnIndexOrThrow(cursor, "high_url")
            val downloadQualityColumn = getColumnIndexOrThrow(cursor, "downloadQuality")
            val shareColumn = getColumnIndexOrThrow(cursor, "share")
            val videoIdColumn = getColumnIndexOrThrow(cursor, "videoId")
            val lastModifiedColumn = getColumnIndexOrThrow(cursor, "lastModified")
            val hymnAlbumColumn = getColumnIndexOrThrow(cursor, "hymn_album")
            val typeColumn = getColumnIndexOrThrow(cursor, "type")
            val offlineTitleColumn = getColumnIndexOrThrow(cursor, "offlineTitle")
            val nameColumn = getColumnIndexOrThrow(cursor, "name")
            val offlineNameColumn = getColumnIndexOrThrow(cursor, "offline_name")
            val downloadedColumn = getColumnIndexOrThrow(cursor, "downloaded")
            val renewMarkColumn = getColumnIndexOrThrow(cursor, "renew_mark")
            val lrcRenewColumn = getColumnIndexOrThrow(cursor, "lrc_renew")
            val deleteMarkColumn = getColumnIndexOrThrow(cursor, "delete_mark")
            val lanColumn = getColumnIndexOrThrow(cursor, "lan")
            // The list is presized from the cursor's row count.
            val list = ArrayList<Track>(cursor.count)
            while (cursor.moveToNext()) {
                val track = org.elvanor.arch.api.entity.TrackRow()
                // Text columns keep SQL NULL as null, while the numeric columns below are read
                // with no isNull check.
                track.rowId = if (cursor.isNull(rowIdColumn)) null else cursor.getString(rowIdColumn)
                track.id = if (cursor.isNull(idColumn)) null else cursor.getString(idColumn)
                track.albumId = if (cursor.isNull(albumIdColumn)) null else cursor.getString(albumIdColumn)
                track.orderNumberInt = cursor.getInt(orderNumberColumn)
                track.title = if (cursor.isNull(titleColumn)) null else cursor.getString(titleColumn)
                track.albumTitle = if (cursor.isNull(albumTitleColumn)) null else cursor.getString(albumTitleColumn)
                track.albumDetailTitle =
                    if (cursor.isNull(albumDetailTitleColumn)) null else cursor.getString(albumDetailTitleColumn)
                track.duration = cursor.getLong(durationColumn)
                track.sizeLow = cursor.getLong(sizeLowColumn)
                track.sizeHigh = cursor.getLong(sizeHighColumn)
                track.lowUrl = if (cursor.isNull(lowUrlColumn)) null else cursor.getString(lowUrlColumn)
                track.highUrl = if (cursor.isNull(highUrlColumn)) null else cursor.getString(highUrlColumn)
                track.downloadQuality = cursor.getInt(downloadQualityColumn)
                track.share = if (cursor.isNull(shareColumn)) null else cursor.getString(shareColumn)
                track.videoId = if (cursor.isNull(videoIdColumn)) null else cursor.getString(videoIdColumn)
                track.lastModified = cursor.getLong(lastModifiedColumn)
                track.hymnAlbum = if (cursor.isNull(hymnAlbumColumn)) null else cursor.getString(hymnAlbumColumn)
                track.type = if (cursor.isNull(typeColumn)) null else cursor.getString(typeColumn)
                track.offlineTitle =
                    if (cursor.isNull(offlineTitleColumn)) null else cursor.getString(offlineTitleColumn)
                track.name = if (cursor.isNull(nameColumn)) null else cursor.getString(nameColumn)
                track.offlineName =
                    if (cursor.isNull(offlineNameColumn)) null else cursor.getString(offlineNameColumn)
                track.downloaded = cursor.getInt(downloadedColumn)
                track.renewMark = cursor.getInt(renewMarkColumn)
                track.lrcRenew = cursor.getInt(lrcRenewColumn)
                track.deleteMark = cursor.getInt(deleteMarkColumn)
                track.lan = if (cursor.isNull(lanColumn)) null else cursor.getString(lanColumn)
                // Each row fills a TrackRow, and its track property is what goes into the returned
                // list.
                list.add(track.track)
            }
            return list
        } finally {
            // The cursor is closed and the query released back to Room's pool even when a column
            // lookup throws.
            cursor.close()
            query.release()
        }
    }

    /**
     * Mode values for the second constructor; any other value selects the download path.
     */
    companion object {
        private const val MODE_EDIT = 0
        private const val MODE_SINGLE = 1
    }
}
