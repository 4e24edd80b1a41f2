package org.elvanor.video

import org.elvanor.arch.api.model.VideoHomeModel

/**
 * Paging state of [MultiVideoPagerFragment]: [elements] holds the lists, [head] the page size,
 * [tail] the page count and [mask] the current 1-based page (0 when there is nothing to load).
 */
class VideoListPager {
    var head: Int = 0
    var tail: Int = 0
    var mask: Int = 0
    var elements: List<VideoHomeModel.ListBean.ChildListBean>? = null
}
