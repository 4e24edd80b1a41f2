/*
 * Resizes the first child of an OtherChatContainer, when that child is a LinearLayout, based on
 * the current page label and on how many children the container has. The resize runs in a runnable
 * posted to the container, and the mutated layout params are assigned back to the child so that
 * the new size is applied.
 */
package org.elvanor.more.livechat

import android.widget.LinearLayout

import com.blankj.utilcode.util.SizeUtils

import org.lorsavan.livechat.OtherChatContainer

import adapter.ScreenAdapter

class ChatLayoutRefresher(private val container: OtherChatContainer) : ScreenAdapter(container) {
    override fun adapt() {
        when {
            getPageName() == "视频播放页" -> {
                // If child 0 is not a LinearLayout, the safe cast yields null and the assignment
                // is skipped, leaving the layout untouched.
                container.post { //延迟到下一次消息循环执行
                    (container.getChildAt(0) as? LinearLayout)?.layoutParams =
                        (container.getChildAt(0) as? LinearLayout)?.layoutParams?.apply {
                            // More than two children selects the wider width, 128dp here, against
                            // 98dp otherwise, while the height stays fixed at 46dp.
                            this.width = if (container.childCount > 2) {
                                SizeUtils.dp2px(128f)
                            } else {
                                SizeUtils.dp2px(98f)
                            }
                            this.height = SizeUtils.dp2px(46f)
                        }
                }
            }

            getPageName() == "文章阅读页" -> {
                container.post { //延迟到下一次消息循环执行
                    (container.getChildAt(0) as? LinearLayout)?.layoutParams =
                        (container.getChildAt(0) as? LinearLayout)?.layoutParams?.apply {
                            // This uses the same rule with 110dp against 98dp and a 38dp height
                            // for the article-reading label.
                            this.width = if (container.childCount > 2) {
                                SizeUtils.dp2px(110f)
                            } else {
                                SizeUtils.dp2px(98f)
                            }
                            this.height = SizeUtils.dp2px(38f)
                        }
                }
            }
        }
    }
}
