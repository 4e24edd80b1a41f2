package org.elvanor.audio.AudioRoom

import app.dao.MultiEntityInsertionAdapter
import org.elvanor.arch.api.entity.SongSheetList

/**
 * DAO of the SongSheetList table (the tracks of each song sheet). Status 1 marks a row added since
 * the last sync, 2 a row removed since then, 0 a synced row.
 */
class SongSheetDao2(val database: AudioDataBase_Impl) {
    /** The database under the name the Java queries read. */
    @JvmField val __db: AudioDataBase_Impl = database

    val insertAdapter = MultiEntityInsertionAdapter(database, 20)
    val deleteStatement = SongSheetAndTrackStatement(database, 1)

    private fun run(kind: Int, vararg args: Any?) = database.runStatement(SongSheetAndTrackStatement(database, kind), *args)

    fun insertAll(lists: List<SongSheetList>?) = database.insertAll(insertAdapter, lists)

    fun deleteBySheet(sheetId: String?) = database.runStatement(deleteStatement, sheetId)

    fun deleteByTrack(sheetId: String?, trackId: String?) = run(2, sheetId, trackId)

    fun markDeleteSynced(sheetId: String?, trackId: String?) = run(3, sheetId, trackId)

    fun markDelete(sheetId: String?, trackId: String?) = run(4, sheetId, trackId)

    fun resetStatus() = run(5)

    fun deleteTracks() = run(6)

    fun deleteAll() = run(7)

    /** A track that is gone leaves every sheet. */
    fun updateSyncStatus(trackId: String?) = run(8, trackId)

    fun deleteByRowIds(rowIds: List<String>) {
        val db = database.openHelper.writableDatabase
        rowIds.forEach { db.execSQL("DELETE FROM SongSheetList WHERE rowId = ?", arrayOf<Any?>(it)) }
    }

    fun findTrackCountInSheet(sheetId: String?): Int =
        database.number("SELECT count(*) FROM SongSheetList WHERE sheetId = ? AND status != 2", sheetId)

    fun findUnsyncedSongSheetLists(): ArrayList<SongSheetList> =
        database.rows("SELECT * FROM SongSheetList WHERE status != 0") { it.toSongSheetList() }
}
