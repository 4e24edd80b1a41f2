/*
 * Binds a home banner row. It keeps the category and sizes the banner at 16:9 of a resource
 * fraction of the screen width, adding 66dp on pad. If pages are already held, it only refreshes
 * the pager's adapter. Otherwise it passes the HomeNormalModel list with a BannerViewHolderBinder
 * to setPages and then calls start.
 */
package org.elvanor.home.viewholder

import android.view.View
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import org.elvanor.arch.R
import org.elvanor.arch.api.model.BaseCategoryModel
import org.elvanor.arch.api.model.HomeNormalModel
import org.elvanor.arch.util.AppUtils

class MZBannerVH(view: View) : BaseHomeViewHolder(view) {
    internal var imageBase: String? = null

    /** The image folder of the banner's pictures, whose large copies are under "hd/". */
    val imageBaseHd: String? get() = imageBase
    /**
     * Set before the null check, so a null category clears it.
     */
    var model: BaseCategoryModel? = null
    override fun onBind(category: BaseCategoryModel?) {
        this.model = category
        if (category == null) return
        // Throws ClassCastException for any category that is not a HomeNormalModel.
        val item = category as HomeNormalModel
        com.bumptech.glide.e.m(this).d()
        com.bumptech.glide.e.m(this).layoutParams.let { lp ->
            val widthPercent = itemView.context.resources.getFraction(R.fraction.news_banner_width_percent, 1, 1)
            val width = (ScreenUtils.getScreenWidth()) * (widthPercent)
            // With a fraction of 0.9 on a 1080-pixel phone, the width is 972 and the height is 972
            // × 9 / 16 = 546.
            lp.height = ((width + if (AppUtils.isPad()) SizeUtils.dp2px(66f) else 0) * 9 / 16).toInt()
            com.bumptech.glide.e.m(this).layoutParams = lp
        }

        val pages = com.bumptech.glide.e.m(this).d
        // When pages already exist, item.list is not applied again; only the current pages redraw,
        // and any exception from that is printed and ignored.
        if (pages != null && pages.size > 0) {
            // data无新值，只对viewpager中图片进行刷新
            try {
                com.bumptech.glide.e.m(this).viewPager.adapter?.notifyDataSetChanged()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            com.bumptech.glide.e.m(this).setPages(
                item.list,
                BannerViewHolderBinder(this)
            )
            // Called only after setPages, so it starts with the new pages in place.
            com.bumptech.glide.e.m(this).start()
        }
    }

    companion object {
        const val defaultIndex = 0
    }
}
