/*
 * Handles download callbacks for a book archive whose zip path and target folder both come from
 * the base name of the task URL. On success it unzips the archive, cleans that book's cache,
 * starts an index replacement and plays the completion animation on each holder. On failure it
 * deletes the archive, shows a toast and sets each holder's down state to 0.
 */
package org.elvanor.book.util

import bookcache.BookCacheUtils
import app.lifecycle.AppHelper
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.ZipUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.c_2
import downloader.BookSyncItem
import app.scan.DownloadListener
import org.elvanor.arch.R
import org.elvanor.book.lucene.BookIndexService

class BookDownloadListener : DownloadListener() {
    override fun onFailure(task: BookSyncItem, e: Throwable) {
        ToastUtils.showShort(R.string.book_download_failed);
        val zipFile = AppHelper.getBookZipFile(AppHelper.getBaseName(task.url));
        FileUtils.delete(zipFile);
        task.holders?.forEach { holder ->
            c_2.p(holder)?.setDownState(0);
        }
    }

    override fun onSuccess(task: BookSyncItem) {
        val baseName = AppHelper.getBaseName(task.url);
        val zipFile = AppHelper.getBookZipFile(baseName);
        try {
            // unpack the downloaded archive into the book folder
            ZipUtils.unzipFile(zipFile, AppHelper.getBooksRootDir(baseName));
            BookCacheUtils.cleanBookCache(baseName);
            BookIndexService.startReplaceIndex(Utils.getApp(), baseName, null);
            task.holders?.forEach { holder ->
                c_2.p(holder)?.playCompleteAnimation();
            }
        } catch (e: Exception) {
            e.printStackTrace();
            // Any exception from unzipping, cache cleanup or starting the index is handled like
            // onFailure, which also deletes the partly used archive.
            FileUtils.delete(zipFile);
            ToastUtils.showShort(R.string.book_download_failed);
            task.holders?.forEach { holder ->
                c_2.p(holder)?.setDownState(0);
            }
        }
    }

    override fun onProgress(task: BookSyncItem, current: Int, total: Int) {
        task.holders?.forEach { holder ->
            c_2.p(holder)?.setDownState(2);
            // Integer percent: current 30 of total 120 gives 3000 / 120 = 25.
            c_2.p(holder)?.setProgress(current * 100 / total);
        }
    }
}
