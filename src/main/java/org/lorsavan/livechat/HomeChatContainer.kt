/*
 * Inflates the home chat layout and configures it from a ChatModel. The platform sets the
 * end-state height of lcb_live_chat. The "chat" platform gets a flat badge-count button and
 * returns early; other platforms get an elevated, rounded button with a cross-fading icon. The
 * expanded flag, set from outside, decides the starting motion progress and which icon layer is
 * opaque. The companion helpers narrow and shift pass an animator to updateCrossFadeAlpha, which
 * maps a 0..1 fraction onto the two layer alphas.
 */
package org.lorsavan.livechat

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.Utils
import com.example.newbiechen.ireader.widget.AnimatorDispatcher
import kotlinx.android.synthetic.main.layout_home_chat_container.view.*
import kotlinx.android.synthetic.main.layout_home_chat_float_btn.view.*

/**
 * 首页的客服消息框。
 */
class HomeChatContainer
@JvmOverloads
constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    // 是否展开
    var expanded = false

    // Java-facing alias of expanded; the JvmName makes the setter setIsExpanded, and both
    // accessors read and write the same field.
    var isExpanded: Boolean
        get() = expanded
        @JvmName("setIsExpanded") set(value) {
            expanded = value
        }

    /**
     * 交叉渐变的LayerDrawable，包含索引为0和1的两个子图项。
     */
    private val crossFadeDrawable by lazy {
        // Built on first use and then kept, so every later setChatModel call and every animator
        // works on this same instance.
        val resId = R.drawable.ic_other_chat_transition
        val appContext = Utils.getApp()
        // 主题属性资源使用另一种加载方式
        val drawable: Drawable =
            if (resId != com.blankj.utilcode.R.attr.selectableItemBackground
                && resId != com.blankj.utilcode.R.attr.actionBarItemBackground
            ) {
                com.facebook.appevents.cloudbridge.d_2.s(appContext, resId) as Drawable
            } else {
                d0_2.G0(appContext, resId)
            }
        // mutate keeps the alpha changes below from leaking into other drawables loaded from the
        // same resource.
        drawable.mutate() as LayerDrawable
    }

    /**
     * 动画辅助类
     */
    private val animHelper by lazy {
        // Lazy so motion_layout is looked up only after init has inflated the layout.
        LiveChatPlaceholder(motion_layout)
    }

    init {
        // Must run before any synthetic view access, because motion_layout and both buttons come
        // from this layout.
        View.inflate(context, R.layout.layout_home_chat_container, this)
    }

    fun bindChatModel(model: ChatModel, onClickChat: ce.b_2, onLoadIcon: ce.c_2) =
        setChatModel(model, onClickChat, onLoadIcon)

    /**
     * 绑定客服数据
     */
    fun setChatModel(
            model: ChatModel,
            onClickChat: ce.b_2, onLoadIcon: ce.c_2
    ) {

        // 根据平台设置结束状态下lcb_live_chat的尺寸
        val endSet = motion_layout.getConstraintSet(R.id.end)
        // The height is written into the end constraint set, not the view; for example "messenger"
        // gets 60dp, and every other platform, "chat" included, gets 48dp.
        if (model.home.platform == "messenger") {
            // messenger平台使用更大的尺寸
            endSet.getConstraint(R.id.lcb_live_chat).layout.mHeight = SizeUtils.dp2px(60F)
        } else {
            endSet.getConstraint(R.id.lcb_live_chat).layout.mHeight = SizeUtils.dp2px(48F)
        }

        // 对于chat平台的特殊处理
        if (model.home.platform == "chat") {
            fcb_home_chat.setBackgroundColor(Color.TRANSPARENT)
            // Badge count is 0 when chat is unavailable, otherwise msgNum if isOpenedPref is set,
            // else 1; for example, available but never opened shows 1.
            fcb_home_chat.count = if (ChatAvailability.isChatAvailable()) {
                if (ChatConfig.isOpenedPref) ChatConfig.msgNum else 1
            } else 0
            d0_2.w0(fcb_home_chat.badge_view_fb)
            fcb_home_chat.iv_image_fb.setImageResource(R.drawable.ic_live_chat)

            //首页消息框的点击事件
            fcb_home_chat.setOnClickListener(ChatClickListener(HomeChatContainer.DEFAULT_FLAG, onClickChat, model))

            //复位到默认状态
            motion_layout.progress = 0F

            //重置悬浮面板Home框的物理和光阴效果
            fcb_home_chat.elevation = 0F
            fcb_home_chat.cornerRadius = 0F
            lcb_live_chat.elevation = 0F
            d0_2.E(lcb_live_chat, false)
            // Returning here means the elevation, corner and cross-fade setup below runs only for
            // platforms other than "chat".
            return
        }

        // 其他平台
        d0_2.w0(lcb_live_chat)

        // The badge is switched back because this view may have been bound to the "chat" platform
        // before.
        d0_2.E(fcb_home_chat.badge_view_fb, false)
        fcb_home_chat.setBackgroundResource(R.drawable.bg_home_chat)

        //重置悬浮面板Home框的物理和光阴效果
        fcb_home_chat.elevation = SizeUtils.dp2px(2F).toFloat()
        lcb_live_chat.elevation = SizeUtils.dp2px(2F).toFloat()
        fcb_home_chat.cornerRadius = SizeUtils.dp2px(24F).toFloat()
        fcb_home_chat.count = HomeChatFloatButton.DEFAULT_COUNT

        // Both layers are set outright from expanded so a rebind matches the current state:
        // expanded shows only layer 1, collapsed only layer 0.
        fcb_home_chat.iv_image_fb.setImageDrawable(crossFadeDrawable)
        if (expanded){
            crossFadeDrawable.getDrawable(0).alpha = 0
            crossFadeDrawable.getDrawable(1).alpha = 255
        }else{
            crossFadeDrawable.getDrawable(0).alpha = 255
            crossFadeDrawable.getDrawable(1).alpha = 0
        }

        //首页消息框的点击事件
        fcb_home_chat.setOnClickListener(ChatClickListener(1, this, endSet))

        lcb_live_chat.bind(model.home, HomeChatFloatButton.DEFAULT_COUNT, onClickChat, onLoadIcon)

        // Progress jumps straight to 1 or 0 to match expanded, whereas the "chat" branch always
        // resets to 0.
        if (expanded){
            //更新布局动画到展开状态
            motion_layout.progress = 1F
        }else {
            //复位到默认状态
            motion_layout.progress = 0F
        }
    }

    companion object {

        /**
         * Flag given to ChatClickListener in the "chat" branch; the other branch passes 1 instead.
         */
        const val DEFAULT_FLAG = 0

        // The icon's cross-fade follows the animated value in both directions.
        @JvmStatic
        fun narrow(container: HomeChatContainer, value: ValueAnimator) = container.updateCrossFadeAlpha(value)

        @JvmStatic
        fun shift(container: HomeChatContainer, value: ValueAnimator) = container.updateCrossFadeAlpha(value)

        //播放drawable图项的渐变动画
        @JvmStatic
        fun HomeChatContainer.playIntroAnimations() {
            // Fraction animator running from 0 to 1 over 300 ms with an overshoot interpolator;
            // the second animator keeps the default timing.
            val alphaAnimator = ValueAnimator.ofFloat(0F, 1F).apply {
                addUpdateListener(HomeAnimationListener(this@playIntroAnimations, 0))
                addListener(AnimatorDispatcher(this@playIntroAnimations, 3))
                duration = 300
                interpolator = OvershootInterpolator()
            }
            alphaAnimator.start()
            val translateAnimator = ValueAnimator.ofFloat(0F, 1F).apply {
                addUpdateListener(HomeAnimationListener(this@playIntroAnimations, 1))
            }
            translateAnimator.start()
        }
        /**
         * 更新交叉渐变的透明度
         */
        fun HomeChatContainer.updateCrossFadeAlpha(value: ValueAnimator) {
            //value的animatedValue为渐变进度
            val alpha = (value.animatedValue as Float) * 255
            // Worked value: a fraction of 0.4 gives alpha 102, so layer 0 gets 255 - 102 = 153 and
            // layer 1 gets 102, and the pair sums to about 255.
            val start = crossFadeDrawable.getDrawable(0)
            start.alpha = (255 - alpha).toInt()
            crossFadeDrawable.getDrawable(1).alpha = alpha.toInt()
        }
    }
}
