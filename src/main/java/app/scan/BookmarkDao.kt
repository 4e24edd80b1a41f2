package app.scan

import downloader.BookSyncItem

/**
 * What a file download of the book and lyric downloader tells its listener, step by step; each
 * listener overrides the steps it needs.
 */
abstract class BookmarkDao {
    open fun onStarted(task: BookSyncItem) {}

    open fun onPaused(task: BookSyncItem) {}

    open fun onProgressChanged(task: BookSyncItem, streamed: Int, totalSize: Int) {}

    open fun onFinished(task: BookSyncItem) {}

    open fun onFailed(task: BookSyncItem, cause: Throwable) {}

    open fun onCancelled(task: BookSyncItem) {}
}
