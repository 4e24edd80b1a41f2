package org.elvanor.arch.api.model

/**
 * One page of a news category: its items, the image folder and the number of pages.
 */
class NewsListData(
    var imageBaseUrl: String? = null,
    var total: Int = 0,
    var list: List<HomeNormalModel.ListBean> = emptyList(),
)
