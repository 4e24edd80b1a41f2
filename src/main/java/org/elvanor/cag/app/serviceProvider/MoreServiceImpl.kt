/*
 * Connects screens to the shared chat model. observeChat subscribes to
 * ChatAvailability.modelLiveData for the owner's lifecycle. On each value it fills or rebinds an
 * OtherChatContainer, resizes the divider and then calls onModel. openMorePage shows the login
 * benefit dialog over the top activity.
 */
package org.elvanor.cag.app.serviceProvider

import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.LifecycleOwner
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.Utils
import org.lorsavan.livechat.ChatModel
import org.lorsavan.livechat.LiveChatButton
import org.lorsavan.livechat.ChatAvailability
import org.lorsavan.livechat.OtherChatContainer
import org.lorsavan.livechat.R
import org.elvanor.cag.app.FunctionObserver
import org.elvanor.more.livechat.LiveChatUtils
import org.elvanor.more.util.MoreUtils
import services.MoreService

class MoreServiceImpl : MoreService {
    override fun observeChat(
        owner: LifecycleOwner,
        containerLayout: LinearLayout?,
        containerDivider: View?,
        onModel: ((ChatModel) -> Unit)?
    ) {
        // Each call registers one more observer built from a new lambda, so repeated calls on one
        // owner run this block once per registration for each value.
        ChatAvailability.modelLiveData.observe(owner, FunctionObserver { t: ChatModel ->
            if (containerLayout != null) {
                // An empty container is filled on the first value. Later values rebind child 0 if
                // it is an OtherChatContainer and leave any other first child untouched.
                if (containerLayout.childCount == 0) {

                    try {
                        // The LiveChatButton is added and then removed with all other views, so
                        // only the OtherChatContainer remains. If building or binding throws, the
                        // container is left empty and the next value tries again.
                        val button = LiveChatButton(containerLayout.context)
                        containerLayout.addView(button)
                        containerLayout.removeAllViews()
                        val otherContainer = OtherChatContainer(containerLayout.context, null)
                        LiveChatUtils.bindOtherChatModel(otherContainer, t)
                        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
                        containerLayout.addView(otherContainer, -1, -2)
                    } catch (e: Exception) {
                    }

                } else if (containerLayout.getChildAt(0) is OtherChatContainer) {
                    LiveChatUtils.bindOtherChatModel(
                        containerLayout.getChildAt(0) as OtherChatContainer, t
                    )
                }
            }

            if (containerDivider != null) {
                // More than one "other" entry spaces the divider by dp16_20_x less SizeUtils.dp2px(8.0f);
                // one entry, none, or null uses the full dp16_20_x.
                if (t.other != null && t.other!!.size > 1) {
                    d0_2.E(containerDivider, false)
                    // For example, a dimension of 40 px and dp2px(8) of 24 px at density 3 give
                    // 16. getDimension returns a float, and toInt truncates it.
                    d0_2.n0(
                        (Utils.getApp().resources.getDimension(R.dimen.dp16_20_x) - SizeUtils.dp2px(8.0f)).toInt(),
                        containerDivider
                    )
                } else if (t.other != null && t.other!!.size == 1) {
                    d0_2.w0(containerDivider)
                    d0_2.n0(
                        Utils.getApp().resources.getDimension(R.dimen.dp16_20_x).toInt(),
                        containerDivider
                    )
                } else {
                    d0_2.E(containerDivider, false)
                    d0_2.n0(
                        Utils.getApp().resources.getDimension(R.dimen.dp16_20_x).toInt(),
                        containerDivider
                    )
                }
            }

            // onModel runs for every value, after the container and divider have been updated.
            if (onModel != null) {
                onModel.invoke(t)
            }
        })
    }

    override fun openMorePage() {
        val activity = ActivityUtils.getTopActivity()
        MoreUtils.showLoginBenefitDialog(activity)
    }
}
