// The file-download library's new task as the book download code makes it.
package org.elvanor.book.util

import com.liulishuo.filedownloader.DownloadTask
import com.liulishuo.filedownloader.FileDownloader

/** A new task for [url] (the library's constructor is not public). */
fun DownloadTask(url: String): DownloadTask = FileDownloader.getImpl().create(url) as DownloadTask
