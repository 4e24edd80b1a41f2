/*
 * Loads one chapter of the current book and shows it at a read position. The HTML and CSS are
 * fetched in parallel on the IO dispatcher, from local cache files or remote URLs. Blank or "404"
 * content stops the load with an error code. Otherwise a new TocAnchorMap becomes the activity's
 * catalog and builds the spannable. Saved notes are laid over it as spans before the page view
 * loads it, refreshes and jumps to the position.
 */
package org.elvanor.book

import android.text.Spanned
import android.view.ViewStub
import app.cache.ContentLoader
import app.lifecycle.AppHelper
import app.lifecycle.AppHelper.Companion.findPageView
import app.reader.settings.TipPageSettings
import app.span.NoteSpan
import app.toc.TocAnchorMap
import com.blankj.utilcode.util.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import org.elvanor.arch.dao.BookDatabase
import org.elvanor.arch.util.AppUtils
import org.elvanor.book.lucene.BookIndexService
import org.elvanor.book.model.ReadPosition

private suspend fun BookReadActivity.fetchChapter(readPosition: ReadPosition): Unit = coroutineScope {
    // With no cached book-case model, both paths fall back to defaults built from the media
    // segment.
    val bookPath = BookCaseFragment.cachedModel?.bookPath
        ?: ("/medias/" + AppUtils.getMediaSegment() + "/books/")
    val cssPath = BookCaseFragment.cachedModel?.cssPath
        ?: ("/medias/" + AppUtils.getMediaSegment() + "/css/")
    val localHtml = AppHelper.getChapterFile(this@fetchChapter.bookId to this@fetchChapter.pieceId)
    val localCss = AppHelper.getBookCssFile(this@fetchChapter.bookId)
    val remoteHtmlUrl = AppHelper.getPartUrl(Triple(bookPath, this@fetchChapter.bookId, this@fetchChapter.pieceId))
    val remoteCssUrl = AppHelper.buildCssUrl(cssPath to this@fetchChapter.bookId)
    // This is captured before loading starts, so it records whether the chapter file existed
    // beforehand.
    val needIndex = !localHtml.exists()

    val htmlContent = async(Dispatchers.IO) {
        ContentLoader.loadCachedContent(localHtml, remoteHtmlUrl)
    }
    val cssContent = async(Dispatchers.IO) {
        ContentLoader.loadCachedContent(localCss, remoteCssUrl)
    }

    val content = htmlContent.await()
    val css = cssContent.await()

    // Null or blank HTML gives error code 3, and this is checked before the "404" test.
    if (content.isNullOrBlank()) {
        BookReadActivity.showReadError(3, this@fetchChapter, readPosition)
        return@coroutineScope
    }

    // A "404" body picks the code by position kind: 1 for a note, 2 for a bookmark, 4 otherwise,
    // and the note check wins when both are set.
    if (content == "404") {
        when {
            readPosition.isNote -> BookReadActivity.showReadError(1, this@fetchChapter, readPosition)
            readPosition.isBookmark -> BookReadActivity.showReadError(2, this@fetchChapter, readPosition)
            else -> BookReadActivity.showReadError(4, this@fetchChapter, readPosition)
        }
        return@coroutineScope
    }

    if (needIndex) {
        BookIndexService.startReplaceIndex(Utils.getApp(), bookId, pieceId)
    }

    val tocAnchorMap = TocAnchorMap()
    tocAnchorMap.tocAnchors.remove("a")
    catalog = tocAnchorMap
    // Missing CSS or a "404" CSS body leaves css unset before building.
    val spannable = if (css.isEmpty() || css == "404") {
        catalog!!.buildSpannable(content)
    } else {
        catalog!!.css = css
        catalog!!.buildSpannable(content)
    }
    // Highlight the saved notes whose offsets lie inside the text
    val notes = BookDatabase.instance.noteDao().filterNotesByPiece(bookId, pieceId)
    for(note in notes) {
        // Both ends must be within 0..length inclusive, so with length 100 a note spanning 90..100
        // is kept and one ending at 101 is dropped.
        if (note.offsetStart in 0..spannable.length && note.offsetEnd in 0..spannable.length) {
            spannable.setSpan(NoteSpan(note), note.offsetStart, note.offsetEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
    // Refresh and jump run only after this IO-dispatched text load has finished.
    withContext(Dispatchers.IO) {
        findPageView().loadText(spannable, bookId, pieceId)
    }

    findPageView().refreshPage()
    jumpReadPosition(readPosition)

    val tipPageSettings = TipPageSettings()
    if (tipPageSettings.firstRead) {
        // A ViewStub loses its parent once inflated, so the parent check prevents a second
        // inflate.
        if (findViewById<ViewStub>(R.id.vs_tips) != null) {
            if (findViewById<ViewStub>(R.id.vs_tips).parent != null)
                findViewById<ViewStub>(R.id.vs_tips).inflate()
        }
    }
}

/** Loads the chapter of [readPosition] and shows it there (the reader's fetch job). */
suspend fun BookReadActivity.loadPiece(readPosition: ReadPosition) = fetchChapter(readPosition)
