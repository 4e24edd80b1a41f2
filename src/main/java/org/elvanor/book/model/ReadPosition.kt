/*
 * Holds a parcelable reading position whose fields all default to blank, zero or false, plus a
 * factory that builds one with no book id.
 */
package org.elvanor.book.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Only content and isReadSearch can change after construction, yet data-class equality still
 * compares them.
 */
@Parcelize
data class ReadPosition(
    val bookId: String = "",
    val pieceId: String = "",
    val position: Int = 0,
    val isNote: Boolean = false,
    val isBookmark: Boolean = false,
    var content: String = "",
    val keyword: String = "",
    var isReadSearch: Boolean = false,
    val anchorId: String = "",
    val percentage: String = ""
) : Parcelable

/** A table-of-contents position, whose piece and anchor may be missing (kept blank then). */
fun ReadPosition(pieceId: String? = null, anchorId: String?, percentage: String) =
    ReadPosition(bookId = "", pieceId = pieceId ?: "", anchorId = anchorId ?: "", percentage = percentage)
