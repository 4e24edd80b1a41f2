/*
 * Hosts the inflated chat container layout and restyles its ll_chat_multi panel to suit the
 * reading screen's style. On screens under 600dp smallest width, the chat button is stretched to
 * full width once, during construction. applyTheme and updateStatus both simply forward to
 * applyStyle, so either can be called after a style change.
 */
package org.lorsavan.livechat

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.Utils
import kotlinx.android.synthetic.main.layout_live_chat_container.view.*

class OtherChatContainer(
    context: Context,
    attributeSet: AttributeSet?
) : FrameLayout(context, attributeSet) {

    constructor(context: Context) : this(context, null)

    init {
        View.inflate(context, R.layout.layout_live_chat_container, this)
        // 非平板时 live chat按钮宽度铺满
        if (Utils.getApp().resources.configuration.smallestScreenWidthDp < 600) {
            lcb_live_chat.layoutParams.width = -1
        }
    }

    // The style as the reading screens set it: 0 day, 1 night, 2 the reading theme.
    fun applyTheme(style: Int) = applyStyle(style)

    fun updateStatus(style: Int) = applyStyle(style)

    /**
     * 按样式设置背景与阴影
     */
    fun applyStyle(style: Int) {
        // Only style 0 gets an elevation shadow. Style 1 and every other value, including negative
        // or unknown ones, lie flat, each with its own background colour.
        when (style) {
            0 -> {
                /*
                 * 背景
                 */
                ll_chat_multi.setBackgroundColor(Color.WHITE)
                //阴影
                ll_chat_multi.elevation = SizeUtils.dp2px(2f).toFloat()
            }
            1 -> {
                /*
                 * 背景
                 */
                ll_chat_multi.setBackgroundColor(0x33FFFFFF)
                ll_chat_multi.elevation = 0f
            }
            else -> {
                /*
                 * 背景
                 */
                ll_chat_multi.setBackgroundColor(0xB3FFFFFF.toInt())
                ll_chat_multi.elevation = 0f
            }
        }
    }
}
