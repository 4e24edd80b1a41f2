package org.elvanor.arch.api.model

/**
 * A "Video" or "Reveals" home section: a playlist shown by its id.
 */
class HomeVideoModel(
    var title: String? = null,
    var playlist: String = "",
) : BaseCategoryModel()
