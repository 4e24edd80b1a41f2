/*
 * Suspending loader that requests the detail for the activity's current bookId, network only, and
 * returns the wrapped response model.
 */
package org.elvanor.book

import org.elvanor.arch.api.ApiClient
import org.elvanor.arch.api.model.BaseModel
import org.elvanor.arch.api.model.BookDetailModel

class FetchBookDetailAction(
    private val readActivity: BookReadActivity,
) : suspend () -> BaseModel<BookDetailModel> {
    override suspend fun invoke(): BaseModel<BookDetailModel> {
        return ApiClient.apiService.fetchBookDetailNetOnly(readActivity.bookId)
    }
}
