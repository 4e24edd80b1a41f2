package org.elvanor.arch.api.model

/**
 * A story: its pictures and its articles.
 */
class HomeStoryModel(
    var imageUrl: String? = null,
    var articleUrl: String? = null,
    var imageList: List<ImageListBean> = emptyList(),
    var articleList: List<ArticleListBean> = emptyList(),
) {
    class ImageListBean(var picName: String = "")

    class ArticleListBean(
        var id: Int = 0,
        var title: String? = null,
        var article: String? = null,
        var share: String? = null,
    )
}
