package com.example.newbiechen.ireader.widget.page

import android.app.Activity
import android.content.DialogInterface
import android.text.Spannable
import org.elvanor.book.BookReadActivity
import org.elvanor.more.util.AppScoreManager

/**
 * Dialog buttons under one name, chosen by kind: 3 drops the reader's search highlight when the
 * book is not updated, 5 rates the app (AppScoreManager opens the store listing).
 */
class f_2(private val kind: Int, private val target: Any, private val payload: Any) :
    DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            3 -> (target as BookReadActivity).clearSearchHighlight(payload as Spannable)
            else -> (target as AppScoreManager).openStoreListing(payload as Activity)
        }
    }
}
