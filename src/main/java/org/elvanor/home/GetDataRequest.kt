package org.elvanor.home

import org.elvanor.arch.api.model.BaseModel
import org.elvanor.arch.api.model.NewsListData
import org.elvanor.arch.api.util.Request

/** The page request of a news list, started again by its retry button and its load-more. */
class GetDataRequest(private val type: String?, private val activity: NewsListActivity) :
    (Request<NewsListData, BaseModel<NewsListData>>) -> Unit {

    override fun invoke(request: Request<NewsListData, BaseModel<NewsListData>>) =
        activity.pageRequest(type)(request)
}
