package org.elvanor.arch.api.model

/**
 * The tricks list.
 */
class TrickResult(
    var trickUrl: String? = null,
    var list: List<TrickListBean> = emptyList(),
) {
    class TrickListBean(
        var id: Int = 0,
        var title: String? = null,
        var name: String? = null,
        var bookId: String? = null,
        var chapterId: String? = null,
        var share: String? = null,
    )
}
