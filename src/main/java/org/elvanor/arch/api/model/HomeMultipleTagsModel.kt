package org.elvanor.arch.api.model

/**
 * The articles of a tagged list screen; tag gives the order of the tabs.
 */
class HomeMultipleTagsModel(
    var tag: String? = null,
    var pokeUrl: String? = null,
    var turnUrl: String? = null,
    var imageUrl: String? = null,
    var list: List<ListBean> = emptyList(),
) {
    class ListBean(
        var id: Int = 0,
        var title: String? = null,
        var name: String? = null,
        var image: String? = null,
        var tag: String = "",
        var bookId: String? = null,
        var chapterId: String? = null,
        var share: String? = null,
    )
}
