package org.elvanor.arch.api.model

/**
 * A "Classic" home section: one book with its chapters.
 */
class HomeClassicModel(
    var title: String? = null,
    var bookId: String = "",
    var bookName: String? = null,
    var bookCategory: String? = null,
    var cover: String = "",
    var summary: String? = null,
    var list: List<ListBean> = emptyList(),
) : BaseCategoryModel() {
    class ListBean(
        var id: String? = null,
        var title: String? = null,
        var name: String? = null,
        var bookId: String? = null,
        var chapterId: String? = null,
        var share: String? = null,
    ) : BaseItemModel()
}
