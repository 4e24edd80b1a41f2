/*
 * Carries out a sheet deletion once its confirmation is accepted, updating the adapter list first
 * and then the database through inlined Room statements, each write in its own transaction. The
 * two private extensions give those statement calls short names. Afterwards the drag callback and
 * edit mode are brought in line with the shorter list.
 */
package org.elvanor.audio.Adapter

import android.content.DialogInterface
import androidx.recyclerview.widget.RecyclerView
import app.dao.MultiEntityDeleteUpdateAdapter
import app.events.AudioRoomProvider
import app.room.cursor.ViewHelpers
import org.elvanor.arch.api.entity.SongSheet
import org.elvanor.audio.AudioRoom.AudioDataBase_Impl
import org.elvanor.audio.AudioRoom.SongSheetAndTrackStatement
import org.elvanor.audio.AudioRoom.deleteAdapter

/**
 * Confirms deleting a song sheet: removes it from the list, deletes its track entries and then
 * deletes the sheet or marks it as deleted, depending on its status.
 */
class SheetDeleteClickListener(
    private val adapter: AudioSheetAdapter,
    private val index: Int,
    private val position: Int
) :
    DialogInterface.OnClickListener {
    /**
     * index points into adapter.sheets while position goes to notifyItemRemoved; the two are given
     * separately and need not match.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        AudioRoomProvider.getAudioRoom().reorderSongSheets(adapter.sheets)
        val sheet: SongSheet = adapter.sheets[index]
        adapter.sheets.removeAt(index)
        adapter.notifyItemRemoved(position)
        val room = AudioRoomProvider.getAudioRoom()
        val songSheetListDao = room.songSheetListDao
        if (songSheetListDao != null) {
            val id = sheet.id
            val database = songSheetListDao.database as AudioDataBase_Impl
            database.assertNotSuspendingTransaction()
            val deleteStatement = songSheetListDao.deleteStatement as SongSheetAndTrackStatement
            val statement = deleteStatement.a()
            // The sheet id fills the statement's single parameter, with NULL for a null id.
            if (id == null) {
                statement.bindNull(1)
            } else {
                statement.bindString(1, id)
            }
            // The outer finally returns the statement to its pool even when the transaction
            // throws.
            try {
                database.beginTransaction()
                try {
                    // Without setTransactionSuccessful, endTransaction rolls back the delete.
                    statement.k()
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
            } finally {
                deleteStatement.release(statement)
            }
        }
        val songSheetDao = room.songSheetDao
        // Status 3 sheets are removed outright; any other status is kept as a row marked 2, so the
        // count query in SheetActionClickListener no longer counts it.
        if (sheet.status == 3) {
            if (songSheetDao != null) {
                val database = songSheetDao.database as AudioDataBase_Impl
                database.assertNotSuspendingTransaction()
                database.beginTransaction()
                try {
                    (songSheetDao.deleteAdapter as MultiEntityDeleteUpdateAdapter).handle(sheet)
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
            }
        } else {
            sheet.status = 2
            songSheetDao?.update(sheet)
        }
        // Keep the drag callback's last position in step with the shortened list
        val fragment = adapter.touchFragment
        if (fragment != null) {
            val touchCallback = fragment.touchCallback
            if (touchCallback != null) {
                val recyclerView: RecyclerView? =
                    ViewHelpers.findRecyclerViewInFragment(fragment)
                // itemCount - 1 is the last index, so an itemCount of 4 gives lastPosition 3.
                val sheetCount: Int = recyclerView?.adapter!!.itemCount - 1
                touchCallback.useFixedLastPosition = true
                touchCallback.lastPosition = sheetCount
            }
        }
        // Edit mode needs at least two sheets, matching EditModeClickListener, so dropping to one
        // or none leaves it.
        if (adapter.sheets.size < 2) {
            adapter.setEditMode(false)
        }
        dialog.dismiss()
    }
}

// The statement calls of the inlined DAO code above under their short names.
private fun androidx.room.SharedSQLiteStatement.a(): androidx.sqlite.db.SupportSQLiteStatement = acquire()

/**
 * The row count from executeUpdateDelete is discarded by onClick.
 */
private fun androidx.sqlite.db.SupportSQLiteStatement.k(): Int = executeUpdateDelete()
