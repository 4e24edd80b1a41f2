package org.elvanor.more

import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.flyco.tablayout.SlidingTabLayout
import org.lorsavan.screenadapt.adapt.ViewAttachAdapter

class ContactUsTabAdapter(
    val activity: ContactUsActivity,
    layout: SlidingTabLayout
    ) : ViewAttachAdapter(layout) {

    override fun adapt() {
        val view = com.bumptech.glide.e.y(activity)
        // The 128f value is used only when ScreenUtils.isLandscape() is true. Otherwise the size is 0.
        val captionSize = if (ScreenUtils.isLandscape()) SizeUtils.dp2px(128f) else 0
        d0_2.q0(captionSize, view)
    }
}
