/*
 * Fills one banner page from a list entry. It sizes the artwork to a fraction of the screen width
 * taken from a resource, then loads either a video thumbnail through VideoApi or a 16:9 HD image,
 * and writes the tag, date and title into the view fields. The four view fields are assigned from
 * outside and start null. bind skips any that are still unset, so they must be set before bind
 * runs.
 */
package org.elvanor.home.viewholder

import android.content.Context
import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.ScreenUtils
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import org.elvanor.arch.R
import org.elvanor.arch.api.model.HomeNormalModel
import org.elvanor.arch.customSystemViews.CustomThumbnailView
import org.elvanor.arch.util.AppUtils
import org.elvanor.arch.videoApi.VideoApi

class BannerItemBinder(val holder: MZBannerVH) {

    /**
     * context must be non-null, and a null list binds nothing. Example: a 1080 px screen with a
     * 90% fraction gives widthPx 972 and an image height of 972 * 9 / 16 = 546.
     */
    fun bind(context: Context?, position: Int, imageList: ArrayList<HomeNormalModel.ListBean>?) {
        val item = imageList?.get(position)
        val width = ScreenUtils.getScreenWidth().toFloat()
        val widthPx = context!!.resources.getFraction(R.fraction.news_banner_width_percent, 1, 1) * width
        if (item != null) {
            if (item.type == "video") {
                val videoCallback = BannerLoadCallback(this, widthPx)
                VideoApi.loadThumbnail(item.videoId, videoCallback, true)
            } else {
                thumbnailView?.loadImage(
                    "https://appserver.example" + holder.imageBaseHd + "hd/" + item.image,
                    R.drawable.ic_placeholder_16_9,
                    widthPx.toInt(), (widthPx * 9 / 16).toInt(),
                    true
                )
            }
            tagView?.text = item.tag
            // An empty or null tag passes 0 to the spacing calls on the tag and date views, while
            // a present tag passes 8 dp to both.
            if (item.tag.isNullOrEmpty()) {
                tagView?.let {
                    d0_2.m0(0, it)
                    d0_2.E(it, true)
                }
                dateView?.let { d0_2.l0(SizeUtils.dp2px(0f), it) }
            } else {
                tagView?.let {
                    d0_2.m0(SizeUtils.dp2px(8f), it)
                    d0_2.w0(it)
                }
                dateView?.let { d0_2.l0(SizeUtils.dp2px(8f), it) }
            }
            dateView?.text = AppUtils.formatDate(item.date)
            titleView?.text = item.title
        }
    }

    var thumbnailView: CustomThumbnailView? = null
    var dateView: TextView? = null
    var titleView: TextView? = null
    var tagView: TextView? = null

}
