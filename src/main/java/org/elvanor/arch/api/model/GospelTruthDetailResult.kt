package org.elvanor.arch.api.model

/**
 * One truth's pages: each section is videos or articles; listOther holds the videos for the
 * vimeo platform.
 */
class GospelTruthDetailResult(
    var imageUrl: String? = null,
    var list: List<ListBeanX> = emptyList(),
) {
    class ListBeanX(
        var title: String? = null,
        var type: String? = null,
        var list: List<ListBeen> = emptyList(),
        var listOther: List<ListBeen> = emptyList(),
    ) {
        class ListBeen(
            var id: String? = null,
            var title: String? = null,
            var image: String? = null,
            var name: String? = null,
            var videoId: String? = null,
            var share: String? = null,
        )
    }
}
