/*
 * Prepares a book-detail request: the loader fetches details for the activity's bookId, and on
 * finish the result is stored on the activity and the section name for pieceId is shown.
 */
package org.elvanor.book

import api.ApiService
import app.detail.findSectionName
import app.lifecycle.AppHelper.Companion.findPageView
import org.elvanor.arch.api.model.BaseModel
import org.elvanor.arch.api.model.BookDetailModel
import org.elvanor.arch.api.util.Request

class BookDetailRequestConfigurer(
    private val activity: BookReadActivity,
) : (Request<BookDetailModel, BaseModel<BookDetailModel>>) -> Unit {
    override fun invoke(apiRequest: Request<BookDetailModel, BaseModel<BookDetailModel>>) {
        apiRequest.loader = {
            ApiService.instance.fetchBookDetail(activity.bookId)
        }
        // The section lookup reads the bookDetail just assigned, and an empty name is shown when
        // none is found.
        apiRequest.onFinish = {
            activity.bookDetail = it
            activity.findPageView().updateIdName(activity.bookDetail?.findSectionName(activity.pieceId).orEmpty())
        }
    }
}
