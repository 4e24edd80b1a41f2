// The file-download library's task members under the short names the book download code calls
// them by (that library version's own names): new task, path, listener, tag (the holders shown
// the progress), progress callbacks, start, progress bytes and URL.
package org.elvanor.book.util

import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.DownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloader

/** A new task for [url] (the library's constructor is not public). */
fun DownloadTask(url: String): DownloadTask = FileDownloader.getImpl().create(url) as DownloadTask

fun BaseDownloadTask.IRunningTask.t(): BaseDownloadTask = origin

var DownloadTask.i: FileDownloadListener?
    get() = listener
    set(value) { setListener(value) }

var DownloadTask.j: Any?
    get() = tag
    set(value) { setTag(value) }

fun DownloadTask.j(minIntervalMillis: Int): BaseDownloadTask = setCallbackProgressMinInterval(minIntervalMillis)

fun DownloadTask.k(path: String): BaseDownloadTask = setPath(path)

var DownloadTask.m: Boolean
    get() = isForceReDownload
    set(value) { setForceReDownload(value) }

var DownloadTask.l: Int
    get() = callbackProgressTimes
    set(value) { setCallbackProgressTimes(value) }

fun DownloadTask.l(): Int = start()

fun DownloadTask.h(): Boolean = isUsing

fun DownloadTask.d(): Int = smallFileSoFarBytes

fun DownloadTask.e(): Int = smallFileTotalBytes

val DownloadTask.e: String get() = url
