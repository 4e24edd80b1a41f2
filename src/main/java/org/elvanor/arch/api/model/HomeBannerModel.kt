package org.elvanor.arch.api.model

/**
 * The home page banner: only the image name of the banner.
 */
class HomeBannerModel(category: String, var banner: String) : BaseCategoryModel(category)
