package org.elvanor.book

import android.content.DialogInterface
import app.util.CommonUtils
import org.elvanor.arch.api.model.Bookmark
import org.elvanor.arch.dao.BookDatabase
import org.elvanor.book.model.ReadPosition

class ReadPositionDialogListener(private val type: Int, private val activity: BookReadActivity, private val readPosition: ReadPosition) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Type 0 jumps to the position. Any other value saves a bookmark and closes the reader.
        when (type) {
            0 -> activity.fetchPiece(readPosition)
            else -> {
                // The bookmark takes the current book and piece but the offered position.
                CommonUtils.saveBookmark(BookDatabase.bookmarkDao, Bookmark(activity.bookId, activity.pieceId, readPosition.position))
                activity.finish()
            }
        }

    }
}
