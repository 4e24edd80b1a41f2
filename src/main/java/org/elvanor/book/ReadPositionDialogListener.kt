package org.elvanor.book

import android.content.DialogInterface
import app.dao.BookmarkKey
import app.dao.MultiEntityDeleteUpdateAdapter
import app.util.CommonUtils
import org.elvanor.arch.api.model.Bookmark
import org.elvanor.arch.dao.BookDatabase
import org.elvanor.book.model.ReadPosition

class ReadPositionDialogListener(private val type: Int, private val activity: BookReadActivity, private val readPosition: ReadPosition) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Type 0 jumps to the position. Any other value deletes the bookmark and closes the reader.
        when (type) {
            0 -> activity.fetchPiece(readPosition)
            else -> {
                // The bookmark is deleted by the current book and piece and the offered position.
                MultiEntityDeleteUpdateAdapter(BookDatabase.instance, 0).handle(BookmarkKey(activity.bookId, activity.pieceId, readPosition.position))
                activity.finish()
            }
        }

    }
}
