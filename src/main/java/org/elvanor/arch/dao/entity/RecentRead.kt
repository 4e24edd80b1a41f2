package org.elvanor.arch.dao.entity

import androidx.room.PrimaryKey

/**
 * Leave id at 0 on insert so Room assigns one. Rows migrated from recently_read keep their old
 * ids.
 */
data class RecentRead(
    val bookId: String,
    val pieceId: String,
    val bookName: String,
    val idName: String,
    val position: Int,
    val date: String,
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0
)
