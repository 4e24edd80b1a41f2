/*
 * On a dialog click, shows the download dialog for the reader's book with two callbacks: one built
 * by jumpToReadPosition for the given position, and one built by showJumpFailure with the given
 * text.
 */
package org.elvanor.book

import android.content.DialogInterface
import android.text.Spannable
import app.helper2.AppHelper
import org.elvanor.book.model.ReadPosition

class ReadPositionJumpDialogListener(private val activity: BookReadActivity, private val readPosition: ReadPosition, private val text: Spannable) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        AppHelper.showBookDownloadDialog(activity.bookId,
                jumpToReadPosition(activity, readPosition),
                showJumpFailure(activity, text))
    }

}
