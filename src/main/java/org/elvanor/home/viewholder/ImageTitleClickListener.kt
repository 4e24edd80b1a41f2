/*
 * Opens the list behind a home page image-and-title item. Mode 0 treats the model as a
 * twenty-truths entry and starts GospelTrueListActivity with its title, id and the holder's story
 * directory and emptyValue. Any other mode treats it as a continued-story entry and starts
 * StoryListActivity with a bundle of extras. Both branches then build a fresh Bundle and pass it,
 * with the entry's title and fixed strings, through a chained pair of calls.
 */
package org.elvanor.home.viewholder

import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import org.elvanor.arch.api.model.BaseItemModel
import org.elvanor.arch.api.model.HomeContinuedModel
import org.elvanor.arch.api.model.HomeTwentyTruthsModel
import org.elvanor.home.GospelTrueListActivity
import org.elvanor.home.StoryListActivity

class ImageTitleClickListener constructor(
    val model: BaseItemModel,
    val holder: ImageTitleVH,
    val mode: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (mode) {
            0-> {
                // Each mode's cast throws if the model is of the other kind.
                val twentyTruthsBean = model as HomeTwentyTruthsModel.ListBean
                GospelTrueListActivity.start(twentyTruthsBean.title, twentyTruthsBean.id, holder.storyDir, holder.emptyValue)
                val bundle = Bundle()
                com.google.android.gms.measurement.internal.a_2.d("\u8bed\u8a00", "\u5206\u7c7b", bundle, twentyTruthsBean.title)
                    .a(bundle, "\u9996\u9875\u798f\u97f3\u771f\u7406\u5206\u7c7b")
            }
            else -> {
                // This local shadows the listener's mode property and holds the holder's
                // emptyValue string, not the branch number.
                val mode = holder.emptyValue
                val continuedBean = model as HomeContinuedModel.ListBean
                // The thumbnail address joins a fixed base, the holder's image directory, the
                // "ld/" folder and the story's image name.
                val thumbnailUrl = "https://api.example" + holder.continuedImageDir + "ld/" + continuedBean.storyImage
                val bundle = Bundle()
                bundle.putString("title", continuedBean.storyTitle)
                bundle.putString("mode", mode)
                bundle.putInt("id", continuedBean.id)
                bundle.putString("thumbnailUrl", thumbnailUrl)
                ActivityUtils.startActivity(bundle, StoryListActivity::class.java)
                val eventBundle = Bundle()
                com.google.android.gms.measurement.internal.a_2.d("\u8bed\u8a00", "\u5206\u7c7b", eventBundle, continuedBean.storyTitle)
                    .a(eventBundle, "\u9996\u9875\u5723\u7ecf\u6545\u4e8b\u5206\u7c7b")
            }
        }
    }
}
