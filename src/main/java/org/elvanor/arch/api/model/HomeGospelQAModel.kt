package org.elvanor.arch.api.model

/**
 * The gospel questions of one category.
 */
class HomeGospelQAModel(
    var nextPage: String? = null,
    var list: List<HomePostModel.ArticleListBean> = emptyList(),
)
