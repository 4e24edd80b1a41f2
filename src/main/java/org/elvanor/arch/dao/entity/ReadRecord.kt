package org.elvanor.arch.dao.entity

import androidx.room.PrimaryKey

/**
 * Leaving id at 0 lets Room assign the next autoincrement value on insert.
 */
data class ReadRecord(
    val bookId: String,
    val pieceId: String,
    val position: Int,
    @PrimaryKey(autoGenerate = true) val id: Int = 0
)
