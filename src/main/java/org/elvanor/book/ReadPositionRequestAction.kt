/*
 * Configures a book-detail request. Loading goes through FetchBookDetailAction, and success hands
 * the result to BookDetailLoadedAction with the captured read position. Errors clear search
 * highlighting on the given text.
 */
package org.elvanor.book

import android.text.Spannable
import org.elvanor.arch.api.model.BaseModel
import org.elvanor.arch.api.model.BookDetailModel
import org.elvanor.arch.api.util.Request
import org.elvanor.book.model.ReadPosition

class ReadPositionRequestAction(
    private val readActivity: BookReadActivity,
    private val readPosition: ReadPosition,
    private val text: Spannable,
) : (Request<BookDetailModel, BaseModel<BookDetailModel>>) -> Unit {
    override fun invoke(request: Request<BookDetailModel, BaseModel<BookDetailModel>>) {
        request.loader = FetchBookDetailAction(readActivity)
        request.onFinish = BookDetailLoadedAction(readActivity, readPosition)
        request.onError = SearchErrorAction(readActivity, text)
    }
}
