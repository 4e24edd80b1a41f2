package org.elvanor.audio.AudioRoom

import app.dao.MultiEntityInsertionAdapter
import app.dao.UpdateStatement
import org.elvanor.arch.api.entity.RecentPlayTrack

/** DAO of the RecentPlayTrack table: the tracks played last, newest with the highest row. */
class RecentPlayDao(val database: AudioDataBase_Impl) {
    /** The database under the name the Java queries read. */
    @JvmField val __db: AudioDataBase_Impl = database

    val insertAdapter = MultiEntityInsertionAdapter(database, 18)
    val trimStatement = UpdateStatement(database, 26)
    val deleteStatement = UpdateStatement(database, 27)

    fun insertRecentPlayTrack(track: RecentPlayTrack) = database.insertAll(insertAdapter, listOf(track))

    fun deleteRecentPlay(trackId: String?) = database.runStatement(deleteStatement, trackId)

    fun deleteRecentPlays(trackIds: List<String?>) = trackIds.forEach { deleteRecentPlay(it) }

    /** Drops the rows of a language played before [row]. */
    fun deleteBefore(row: Int, lan: String?) = database.runStatement(trimStatement, row, lan)

    /** Sermons are left out of this count. */
    fun countRecentPlayTracks(lan: String?): Int =
        database.number("SELECT count(*) FROM RecentPlayTrack WHERE lan = ? AND category != 'sermon'", lan)

    fun countRecentPlayTracksAll(lan: String?): Int =
        database.number("SELECT count(*) FROM RecentPlayTrack WHERE lan = ?", lan)
}
