package org.elvanor.arch.api.model

/**
 * A "Continued" home section: stories in parts.
 */
class HomeContinuedModel(
    var title: String? = null,
    var list: List<ListBean> = emptyList(),
) : BaseCategoryModel() {
    class ListBean(
        var id: Int = 0,
        var storyId: Int = 0,
        var storyTitle: String = "",
        var storyImage: String = "",
    ) : BaseItemModel()
}
