/*
 * Shows one banner image loaded from the API's base picture address joined with imagePrefix and
 * the model's banner path, with a white placeholder, then applies a mask color filter to the view.
 */
package org.elvanor.home.viewholder

import android.view.View
import api.ApiService
import api.basePic
import org.elvanor.arch.R.drawable
import org.elvanor.arch.api.model.BaseCategoryModel
import org.elvanor.arch.api.model.HomeBannerModel
import org.elvanor.arch.customSystemViews.CustomThumbnailView
import org.elvanor.arch.util.applyMaskColorFilter

internal class ImageBannerVH(itemView: View) : BaseHomeViewHolder(itemView) {
  @JvmField
  var imagePrefix: String? = null

  override fun bind(model: BaseCategoryModel?) {

    // The holder's root view must be a CustomThumbnailView and the model a HomeBannerModel, or the
    // casts throw.
    val imageVIew = itemView as CustomThumbnailView

    imageVIew.loadImage(
        ApiService.instance.basePic + imagePrefix + (model as HomeBannerModel).banner,
        drawable.ic_placeholder_banner_white
    )
    applyMaskColorFilter(imageVIew)
  }

  companion object {
    const val defaultType = 0
  }
}
