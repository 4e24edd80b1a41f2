package org.elvanor.arch.api.model

/**
 * A "Christ-utterances" home section: a row of books.
 */
class HomeChristUtterancesModel(
    var title: String? = null,
    var list: List<org.elvanor.router.model.HomeBookModel> = emptyList(),
) : BaseCategoryModel() {
    class ListBean(
        var id: String? = null,
        var title: String? = null,
        var title2: String? = null,
        var cover: String? = null,
    ) : BaseItemModel()
}
