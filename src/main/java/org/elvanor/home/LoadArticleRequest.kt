package org.elvanor.home

import androidx.recyclerview.widget.RecyclerView
import carbon.custom.LoadingLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.elvanor.arch.api.model.BaseModel
import org.elvanor.arch.api.model.HomePostModel
import org.elvanor.arch.api.util.Request

/** The article request of a life-witness list, started again by its tag and refresh listeners. */
class LoadArticleRequest(
    private val switchTag: Boolean,
    private val recyclerView: RecyclerView,
    private val loadingLayout: LoadingLayout,
    private val activity: LifeWitnessListActivity,
    private val refreshLayout: SmartRefreshLayout,
) : (Request<HomePostModel, BaseModel<HomePostModel>>) -> Unit {

    override fun invoke(request: Request<HomePostModel, BaseModel<HomePostModel>>) =
        activity.articleRequest(loadingLayout, recyclerView, refreshLayout, switchTag)(request)
}
