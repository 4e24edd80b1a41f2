package org.elvanor.book.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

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
