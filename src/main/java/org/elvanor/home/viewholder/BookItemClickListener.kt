/*
 * Handles a tap on a home page book item, with the private mode chosen by which public constructor
 * was used. In mode 0 the tap depends on the book's download state: a book already on the device,
 * or a state view at 3, is added to the bookcase and reported as opened. A running download task
 * only gets the holder attached as listener, states 1 and 2 ignore the tap, and otherwise a
 * download starts if the network is up and a BookService is registered. Any other mode adds to the
 * bookcase and reports at once, skipping those checks.
 */
package org.elvanor.home.viewholder

import android.view.View
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.NetworkUtils
import app.lifecycle.AppHelper.Companion.hasDownloadedBook
import holderlookup.findBookStateView
import app.tasks.TaskHolder
import org.elvanor.arch.R
import org.elvanor.arch.api.model.BaseCategoryModel
import org.elvanor.arch.api.model.HomeClassicModel
import org.elvanor.arch.util.AppUtils
import org.elvanor.book.util.BookDownloadManager
import services.BookService

class BookItemClickListener private constructor(
    val mode: Int,
    val model: BaseCategoryModel,
    val holder: BookVH) : View.OnClickListener {

    /**
     * Argument order alone picks the mode: model first gives mode 1, holder first gives mode 0.
     */
    constructor(model: BaseCategoryModel, holder: BookVH) : this(1, model, holder)

    constructor(holder: BookVH, model: BaseCategoryModel) : this(0, model, holder)

    override fun onClick(view: View?) {
        when (mode) {
            0-> {
                // Checked first, so a downloaded book opens even while the state view shows 1 or
                // 2; the view is set to 3 so later taps reach the state-3 branch below.
                if (holder.bookId.hasDownloadedBook()) {
                    findBookStateView(holder).setDownState(3)
                    val bookService = TaskHolder.lookupInstance(BookService::class.java) as BookService?
                    if (bookService != null) {
                        // The cast throws if the model is not a HomeClassicModel, and the !! on
                        // the name throws if both bookName and title are null; the same holds in
                        // the other two copies of this block.
                        val classicModel = model as HomeClassicModel
                        val coverUrl = classicModel.cover
                        val bookId = holder.bookId
                        val summary = classicModel.summary ?: ""
                        val bookName = (classicModel.bookName ?: classicModel.title)!!
                        val category = classicModel.bookCategory ?: ""
                        bookService.addToBookCase(coverUrl, bookId, summary, bookName, category, holder.coverKey)
                    }
                    AppUtils.reportBookOpened((model as HomeClassicModel).title)
                    return
                }
                // An existing task for this book id is never restarted; the holder is only
                // attached to it as listener.
                if ((TaskHolder.lookupInstance(BookService::class.java) as BookService?) != null &&
                    BookDownloadManager.getDownloadTask(holder.bookId) != null) {
                    val bookService = TaskHolder.lookupInstance(BookService::class.java) as BookService?
                    bookService?.attachDownloadListener(holder.bookId, holder)
                    return
                }
                if (findBookStateView(holder).state == 2 || findBookStateView(holder).state == 1) {
                    return
                }
                if (findBookStateView(holder).state == 3) {
                    val bookService = TaskHolder.lookupInstance(BookService::class.java) as BookService?
                    if (bookService != null) {
                        val classicModel = model as HomeClassicModel
                        val coverUrl = classicModel.cover
                        val bookId = holder.bookId
                        val summary = classicModel.summary ?: ""
                        val bookName = (classicModel.bookName ?: classicModel.title)!!
                        val category = classicModel.bookCategory ?: ""
                        bookService.addToBookCase(coverUrl, bookId, summary, bookName, category, holder.coverKey)
                    }
                    AppUtils.reportBookOpened((model as HomeClassicModel).title)
                } else if (!NetworkUtils.isConnected()) {
                    ToastUtils.showShort(R.string.app_no_internet)
                } else if ((TaskHolder.lookupInstance(BookService::class.java) as BookService?) != null) {
                    BookDownloadManager.startDownload(holder.bookId, holder)
                }
            }
            else -> {
                val bookService = TaskHolder.lookupInstance(BookService::class.java) as BookService?
                if (bookService != null) {
                    val classicModel = model as HomeClassicModel
                    val coverUrl = classicModel.cover
                    val bookId = holder.bookId
                    val summary = classicModel.summary ?: ""
                    val bookName = (classicModel.bookName ?: classicModel.title)!!
                    val category = classicModel.bookCategory ?: ""
                    bookService.addToBookCase(coverUrl, bookId, summary, bookName, category, holder.coverKey)
                }
                AppUtils.reportBookOpened((model as HomeClassicModel).title)
            }
        }
    }
}
