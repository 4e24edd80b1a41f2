package org.elvanor.home.viewholder

import org.elvanor.arch.R

internal class BannerItemUrlCallback(
    private val binder: BannerItemViewHolder,
    private val picWidth: Float,
) : ((String) -> Unit) {
    override fun invoke(url: String) {
        binder.thumbnailView?.run {
            // Height is 9/16 of picWidth, both truncated, e.g. 320f gives 320 × 180. Nothing loads
            // when thumbnailView is null.
            this.loadImage(url, R.drawable.ic_video_default, picWidth.toInt(), (picWidth * 9 / 16).toInt())
        }
    }
}

/** The thumbnail-URL callback of a banner page, under the name the page binder makes it by. */
internal typealias BannerLoadCallback = BannerItemUrlCallback

/** The banner page binder, under the name its callbacks hold it by. */
typealias BannerItemViewHolder = BannerItemBinder
