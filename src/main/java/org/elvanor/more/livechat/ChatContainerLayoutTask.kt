/*
 * Computes a pixel size from dp constants and the screen width and hands it with the container to
 * d0_2.k0, with mode choosing a fixed or a width-based size.
 */
package org.elvanor.more.livechat

import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import org.lorsavan.livechat.OtherChatContainer

class ChatContainerLayoutTask(private val container: OtherChatContainer, private val mode: Int) : Runnable {
    override fun run() {
        when (mode) {
            MODE_LANDSCAPE -> {
                // At density 2, 48 dp gives 96 px.
                val marginSize: Float = SizeUtils.dp2px(48f).toFloat()
                d0_2.k0(marginSize.toInt(), container)
            }
            MODE_PORTRAIT -> {
                val screenWidth: Int = ScreenUtils.getScreenWidth()
                val containerMaxWidth: Float = SizeUtils.dp2px(750f).toFloat()
                val containerMinRightMarginPx = SizeUtils.dp2px(96f).toFloat()
                // The container width is the screen width less 96 dp, capped at 750 dp.
                val realMarginPx: Float = (screenWidth.toFloat()).minus(containerMinRightMarginPx)
                val realContainerWidth: Float = if (realMarginPx > containerMaxWidth) containerMaxWidth else realMarginPx
                // At density 2 on a 1080 px screen: 1080 − 192 = 888, below the 1500 cap, so (1080
                // − 888) / 2 = 96; on a 2000 px screen the 1808 is capped to 1500, giving 250.
                val marginSize1: Float = (screenWidth - realContainerWidth).div(2)
                d0_2.k0((marginSize1).toInt(), container)
            }
            else -> {}
        }
    }

    companion object {
        const val MODE_LANDSCAPE = 0
        const val MODE_PORTRAIT = 1
    }
}
