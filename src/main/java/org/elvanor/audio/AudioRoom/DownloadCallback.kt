package org.elvanor.audio.AudioRoom

import android.app.Dialog
import android.widget.ProgressBar
import app.lifecycle.AppHelper
import app.lifecycle.AppHelper.Companion.getBookDir
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.ZipUtils
import org.elvanor.arch.R
import org.elvanor.arch.base.Callback
import org.elvanor.book.lucene.BookIndexService

/**
 * The single-file download of a book archive (kind 16) behind the download dialog: progress goes to
 * the dialog's bar; a finished archive is unpacked over the book folder and indexed again before
 * [onSuccess] runs; a failure removes the archive and runs [onError].
 */
class DownloadCallback(
    private val progressBar: ProgressBar?,
    private val dialog: Dialog?,
    private val bookId: String,
    private val onSuccess: Callback,
    private val onError: Callback?,
    @JvmField val kind: Int
) {

    fun onSuccess() {
        dialog?.dismiss()
        val zipFile = AppHelper.getBookZipFile(bookId)
        try {
            ZipUtils.unzipFile(zipFile, bookId.getBookDir())
            BookIndexService.startReplaceIndex(Utils.getApp(), bookId, null)
            onSuccess.onCompleted()
        } catch (e: Exception) {
            e.printStackTrace()
            onError()
        }
    }

    fun onError() {
        dialog?.dismiss()
        FileUtils.delete(AppHelper.getBookZipFile(bookId))
        ToastUtils.showShort(R.string.book_download_failed)
        onError?.onCompleted()
    }

    fun update(progress: Int, total: Int) {
        progressBar?.max = total
        progressBar?.progress = progress
    }
}
