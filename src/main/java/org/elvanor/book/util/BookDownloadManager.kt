/*
 * Downloads book zip files with FileDownloader and shows each download's state on recycler view
 * holders through their BookStateView. Each running DownloadTask carries, as its tag, a
 * CopyOnWriteArrayList of holders. The shared downloadListener walks that list on progress, error
 * and completion. bindHolder creates or reuses a task and registers a holder, while updateHolder
 * repaints a holder from the running task or from disk. findTask and bindHolder must build the
 * same URL and save path, because tasks are found again by the id computed from them. On
 * completion the zip is unzipped, added to BookRecords and indexed for search.
 */
package org.elvanor.book.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import animation.PathAnimator
import app.lifecycle.AppHelper.Companion.getBookDir
import app.lifecycle.AppHelper.Companion.getBookZipFile
import app.lifecycle.AppHelper.Companion.getFileNameWithoutSuffix
import app.lifecycle.AppHelper.Companion.hasDownloadedBook
import bookrecord.BookRecords
import bookstate.LoadingAnimationListener
import com.blankj.utilcode.util.ReflectUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ZipUtils
import com.blankj.utilcode.util.Utils
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.DownloadTask
import com.liulishuo.filedownloader.FileDownloadList
import com.liulishuo.filedownloader.FileDownloadSampleListener
import com.liulishuo.filedownloader.util.FileDownloadUtils
import java.util.concurrent.CopyOnWriteArrayList
import org.elvanor.arch.util.AppUtils
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import org.elvanor.arch.R as ArchR
import org.elvanor.arch.view.BookStateView
import org.elvanor.book.BookCaseFragment
import org.elvanor.book.R
import org.elvanor.book.lucene.BookIndexService
import pathanim.PathAnimatorGroup

/**
 * The class has no members of its own, so it is used only through its companion object.
 */
class BookDownloadManager {

    /**
     * The companion is a LifecycleObserver, so onDestroy runs once it is added to a lifecycle that
     * reaches ON_DESTROY.
     */
    companion object : LifecycleObserver {
        // running tasks, read from the private list of FileDownloadList
        val downloadTasks: ArrayList<BaseDownloadTask.IRunningTask>? =
                ReflectUtils.reflect(FileDownloadList.getImpl()).field("mList").get<ArrayList<BaseDownloadTask.IRunningTask>?>()

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onDestroy() {
            // Detaches the holder list that bindHolder stored on each running task, so no task
            // keeps pointing at views after destroy; each task keeps its listener, so it completes.
            downloadTasks?.forEach {
                (it.origin as DownloadTask).setTag(null)
            }
        }

        /** Shows the book's running download on [holder], else its downloaded or not-downloaded state. */
        fun get(bookId: String, holder: ScreenViewHolder) = updateHolder(bookId, holder)

        /**
         * Reuses the running task that findTask finds for the book, or builds a new one with the
         * shared listener, then starts it and registers the holder.
         */
        fun bindHolder(bookId: String, holder: ScreenViewHolder) {
            val task = findTask(bookId) ?: run {
                // The fallback book path depends on the app language and must stay identical to
                // the one in findTask, or the task id will not match.
                val bookPath =
                        BookCaseFragment.bookCaseModel?.bookPath ?: "/medias/${AppUtils.languageCode()}/books/"
                val apiAddress = "https://download.example$bookPath"
                val url = apiAddress + bookId + ".zip"

                // For bookId "b1" the zip is saved to <filesDir>/books/b1.zip.
                val path = Utils.getApp().filesDir.absolutePath + "/books/" + bookId + ".zip"
                DownloadTask(url).apply {
                    setPath(path)
                    // Forcing a re-download makes an existing file at this path be fetched again
                    // instead of being reported as already complete.
                    setForceReDownload(true)
                    // Progress is reported at most 100 times and no more often than every 100 ms,
                    // which limits how often views are redrawn.
                    setCallbackProgressTimes(100)
                    setCallbackProgressMinInterval(100)
                    setListener(downloadListener)
                }
            }

            // A task that is already in use is left untouched here, so this holder is not added to
            // it and plays no start animation.
            if (!(task as DownloadTask).isUsing) {
                task.start()

                // The contains check keeps each holder in the list once, so progress is not drawn
                // twice on the same view.
                if (!getHolders(task).contains(holder)) {
                    getHolders(task).add(holder)
                }

                val bookStateView = holder.itemView?.findViewById<BookStateView>(R.id.book_state)
                // Only a view in state 0 gets the start animation, which is what updateHolder sets
                // for a book that is neither running nor on disk. Switching to 1 first stops a
                // repeated call from starting the animation again.
                if (bookStateView != null && bookStateView.currentState == 0) {
                    bookStateView.currentState = 1

                    // Any earlier animator is cancelled so two groups never drive the same paths
                    // at once.
                    bookStateView.loadingAnimator?.cancel()
                    val paths = arrayOf(bookStateView.arrowLeft, bookStateView.arrowRight, bookStateView.arrowStem)
                    val animatorGroup = PathAnimatorGroup()
                    // The steps are chained with next on one group: the arrow moves 10 down and
                    // back, then the arrow heads and then the stem are trimmed away, then the ring
                    // is drawn to 0.2.
                    val firstStep = PathAnimator(animatorGroup, *paths)
                    animatorGroup.builders.add(firstStep)
                    firstStep.property("translationY", 0.0F, 10.0F, 0.0F)
                    val secondStep = firstStep.next(bookStateView.arrowLeft, bookStateView.arrowRight)
                    secondStep.property("trimPathStart", 0.0F, 1.0F)
                    val thirdStep = secondStep.next(bookStateView.arrowStem)
                    thirdStep.property("trimPathStart", 0.0F, 1.0F)
                    val lastStep = thirdStep.next(bookStateView.progressRing)
                    lastStep.property("trimPathEnd", 0.0F, 0.2F)
                    val listener = LoadingAnimationListener(bookStateView)
                    val group = lastStep.group
                    group.listener = listener
                    group.start()
                    // The group is kept on the view so a later call can cancel it.
                    bookStateView.loadingAnimator = lastStep.group
                }
            }
        }

        fun download(bookId: String, holder: ScreenViewHolder) = bindHolder(bookId, holder)
        fun refreshState(bookId: String, holder: ScreenViewHolder) = updateHolder(bookId, holder)

        /** Starts (or joins) the book's download and shows its progress on the holder. */
        fun startDownload(bookId: String, holder: ScreenViewHolder) = bindHolder(bookId, holder)

        /**
         * With a running task, shows state 2, the current percentage and registers the holder.
         * Without one, shows 3 or 0 depending on whether the book is on disk.
         */
        fun updateHolder(bookId: String, holder: ScreenViewHolder) {
            val task = findTask(bookId)
            if (task != null) {
                holder.itemView?.findViewById<BookStateView>(R.id.book_state)?.setDownState(2)
                // A total of 0 means the size is not known yet, so no progress is drawn. The
                // toLong avoids Int overflow: 30,000,000 bytes × 100 exceeds Int range, and 300 of
                // 1200 bytes gives 25.
                if ((task as DownloadTask).smallFileTotalBytes != 0) {
                    holder.itemView?.findViewById<BookStateView>(
                            R.id.book_state
                    )?.setProgress((task.smallFileSoFarBytes.toLong() * 100 / task.smallFileTotalBytes).toInt())
                }
                if (!getHolders(task).contains(holder)) {
                    getHolders(task).add(holder)
                }
            } else {
                // A recycled holder may still sit in another book's list, so it is removed from
                // every running task's list to stop that download from drawing on this row.
                BookCaseFragment.books().forEach {
                    val t = findTask(it.id)
                    if (t != null) {
                        val holders = (t as DownloadTask).tag
                        if (holders != null) {
                            (holders as CopyOnWriteArrayList<*>).forEach { viewHolder ->
                                if (viewHolder == holder) {
                                    (t.tag as CopyOnWriteArrayList<ScreenViewHolder>).remove(holder)
                                }
                            }
                        }
                    }
                }
                // State 3 marks a book already on disk and 0 one that is not.
                if (bookId.hasDownloadedBook()) {
                    holder.itemView?.findViewById<BookStateView>(R.id.book_state)?.setDownState(3)
                } else {
                    holder.itemView?.findViewById<BookStateView>(R.id.book_state)?.setDownState(0)
                }
            }
        }

        /** The running download of a book, or null. */
        fun getDownloadTask(bookId: String): BaseDownloadTask? = findTask(bookId)

        fun attachHolder(bookId: String, holder: ScreenViewHolder) = updateHolder(bookId, holder)

        /**
         * Returns null when FileDownloadList holds no running task with the computed id.
         */
        fun findTask(bookId: String): BaseDownloadTask? {
            val bookPath =
                    BookCaseFragment.bookCaseModel?.bookPath ?: "/medias/${AppUtils.languageCode()}/books/"
            val apiAddress = "https://download.example$bookPath"
            // Same URL and save path as bindHolder, so FileDownloadUtils.generateId yields the same id.
            val path = apiAddress + bookId + ".zip"
            val saveFilePath = Utils.getApp().filesDir.absolutePath + "/books/" + bookId + ".zip"
            return FileDownloadList.getImpl().get(FileDownloadUtils.generateId(path, saveFilePath))?.origin
        }

        /**
         * Creates the holder list on first use and stores it as the tag. Copy-on-write lets the
         * listener iterate while holders are added or removed.
         */
        fun getHolders(task: BaseDownloadTask): CopyOnWriteArrayList<ScreenViewHolder> {
            return (task as DownloadTask).run {
                if (tag === null) {
                    setTag(CopyOnWriteArrayList<ScreenViewHolder>())
                }
                return@run tag as CopyOnWriteArrayList<ScreenViewHolder>
            }
        }

        val downloadListener = object : FileDownloadSampleListener() {
            override fun progress(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
                ((task as DownloadTask).tag as List<ScreenViewHolder>?)?.forEach {
                    it.itemView?.findViewById<BookStateView>(R.id.book_state)?.setDownState(2)
                    it.itemView?.findViewById<BookStateView>(
                            R.id.book_state
                    )?.setProgress((100L * soFarBytes / totalBytes).toInt())
                }
            }

            // On failure, shows a toast, deletes the zip that is located from the task URL through
            // the AppHelper extensions, and resets every holder to state 0.
            override fun error(task: BaseDownloadTask?, e: Throwable?) {
                ToastUtils.showShort(ArchR.string.book_download_failed)
                FileUtils.delete((task as DownloadTask).url.getFileNameWithoutSuffix().getBookZipFile())
                (task.tag as List<ScreenViewHolder>?)?.forEach {
                    it.itemView?.findViewById<BookStateView>(R.id.book_state)?.setDownState(0)
                }
            }

            // Unzips into the book directory, records and indexes the book, then marks holders as
            // downloaded. Any exception along the way is handled in the catch below.
            override fun completed(task: BaseDownloadTask?) {
                val zipFilePath = (task as DownloadTask).url.getFileNameWithoutSuffix()
                val bookRoot = zipFilePath.getBookZipFile()
                try {
                    ZipUtils.unzipFile(bookRoot, zipFilePath.getBookDir())
                    BookRecords.add(zipFilePath)
                    // index book
                    BookIndexService.index(Utils.getApp(), zipFilePath, null)
                    // The tag is null when no holder was registered or after onDestroy cleared it.
                    if (task.tag != null) {
                        (task.tag as List<ScreenViewHolder>).forEach {
                            it.itemView?.findViewById<BookStateView>(R.id.book_state)?.showDownloaded()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Deleting the zip leaves no partial book file behind, and the holders go back
                    // to state 0 so the book can be downloaded again.
                    FileUtils.delete(bookRoot)
                    ToastUtils.showShort(ArchR.string.book_download_failed)
                    (task.tag as List<ScreenViewHolder>?)?.forEach {
                        it.itemView?.findViewById<BookStateView>(R.id.book_state)?.setDownState(0)
                    }
                }
            }
        }
    }
}
