package app.scan

import downloader.BookSyncItem

/**
 * What a download tells its listener. Audio queue downloads ([DownloadTask]) report start,
 * progress, completion, cancellation, errors and warnings; book archive downloads
 * ([BookSyncItem]) report progress, success and failure. Each listener overrides what it needs.
 */
abstract class DownloadListener {
    open fun onStart(task: DownloadTask) {}

    open fun onProgress(task: DownloadTask, currentOffset: Int, totalLength: Int) {}

    open fun onCompleted(task: DownloadTask) {}

    open fun onCanceled(task: DownloadTask) {}

    open fun onError(task: DownloadTask, e: Throwable) {}

    open fun onWarn(task: DownloadTask) {}

    open fun onProgress(task: BookSyncItem, current: Int, total: Int) {}

    open fun onSuccess(task: BookSyncItem) {}

    open fun onFailure(task: BookSyncItem, e: Throwable) {}
}
