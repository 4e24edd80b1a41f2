package org.elvanor.arch.api.model

/**
 * A "Twenty-truths" home section.
 */
class HomeTwentyTruthsModel(
    var title: String? = null,
    var list: List<ListBean> = emptyList(),
) : BaseCategoryModel() {
    class ListBean(
        var id: Int = 0,
        var title: String = "",
        var image: String = "",
    ) : BaseItemModel()
}
