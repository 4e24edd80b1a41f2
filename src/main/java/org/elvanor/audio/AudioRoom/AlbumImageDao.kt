package org.elvanor.audio.AudioRoom

import app.dao.MultiEntityDeleteUpdateAdapter
import app.dao.MultiEntityInsertionAdapter
import app.dao.UpdateStatement
import org.elvanor.arch.api.entity.AlbumImage

/** DAO of the AlbumImage table: the cover pictures of each album and language. */
class AlbumImageDao(val database: AudioDataBase_Impl) {
    val insertAdapter = MultiEntityInsertionAdapter(database, 12)
    val updateAdapter = MultiEntityDeleteUpdateAdapter(database, 17)
    val deleteStatement = UpdateStatement(database, 11)

    /** Returns the new row id, or -1 when a row with this row id is already there. */
    fun insert(image: AlbumImage): Long {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            val id = insertAdapter.insertAndReturnId(image)
            database.setTransactionSuccessful()
            return id
        } finally {
            database.endTransaction()
        }
    }

    fun update(image: AlbumImage) = database.handleAll(updateAdapter, listOf(image))

    fun deleteImages(rowId: String?) = database.runStatement(deleteStatement, rowId)

    fun queryList(albumId: String?, lan: String?): ArrayList<AlbumImage> =
        database.rows("SELECT * FROM AlbumImage WHERE id = ? AND lan = ?", albumId, lan) { it.toAlbumImage() }

    fun queryImageName(rowId: String?): String? =
        database.rows("SELECT picName FROM AlbumImage WHERE row_id = ?", rowId) { it.getString(0) }.firstOrNull()
}
