package org.elvanor.arch.api.model

/**
 * A "Three-truths" home section: videos and posts that mergeList shows in one list.
 */
class HomeThreeTruthsData(
    var title: String? = null,
    var videoList: List<VideoListBean> = emptyList(),
    var postList: List<PostListBean> = emptyList(),
) : BaseCategoryModel() {
    open class ListBean(var title: String? = null) : BaseItemModel()

    class VideoListBean(
        var videoId: String = "",
        var otherId: String = "",
    ) : ListBean()

    class PostListBean(
        var id: Int = 0,
        var image: String = "",
    ) : ListBean()

    @Transient
    private var merged: MutableList<ListBean>? = null

    /** The videos first, then the posts; built on first read, then the same list. */
    val mergeList: MutableList<ListBean>
        get() = merged ?: ArrayList<ListBean>(videoList).apply { addAll(postList) }.also { merged = it }
}
