/*
 * Styles one chat entry button from a ChatBean. bind picks one of three ConstraintSets and sets
 * the height, title limits, colours, icon and text. It then attaches a ChatClickListener that
 * passes the bean to onClickChat. The layoutType that bind stores is read in onMeasure to pick the
 * corner radius: 2 is the popup form, 1 the form with small corners, and any other value the
 * default.
 */
package org.lorsavan.livechat

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintSet
import carbon.widget.ConstraintLayout
import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.Utils
import kotlinx.android.synthetic.main.layout_live_chat_button.view.*

class LiveChatButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    // Read only by onMeasure, where 1 gives 4dp corners and anything else a radius of half the
    // measured height.
    private var layoutType = 0

    /**
     * 布局1：line样式按钮
     */
    private val constraintLine: ConstraintSet by lazy {
        ConstraintSet().apply { clone(context, R.layout.layout_line_button) }
    }

    /**
     * 布局2：popup样式按钮
     */
    private val constraintPopup: ConstraintSet by lazy {
        ConstraintSet().apply { clone(context, R.layout.layout_popup_chat_button) }
    }

    /**
     * 布局3：默认样式按钮
     */
    private val constraintDefault: ConstraintSet = ConstraintSet()

    // The default set is cloned from this view, so it must come after the inflate call to record
    // the inflated children's constraints.
    init {
        View.inflate(context, R.layout.layout_live_chat_button, this)
        //加载布局
        constraintDefault.clone(this)
    }

    /**
     * 绑定数据
     *
     * [layoutType] 使用的布局，2为popup样式，1为小圆角样式
     */
    fun bindChatBean(bean: ChatBean, layoutType: Int, onClickChat: ((ChatBean) -> Unit)?, onBindIcon: ((ImageView, String) -> Unit)?) =
        bind(bean, layoutType, onClickChat, onBindIcon)

    fun bind(bean: ChatBean, layoutType: Int, onClickChat: ((ChatBean) -> Unit)?, onBindIcon: ((ImageView, String) -> Unit)?) {
        /*
         * Platform_line 布局
         */
        if (bean.platform == "line") {
            if (layoutType == 2) {
                constraintPopup.applyTo(this)
                d0_2.k0(SizeUtils.dp2px(30f), tv_title_lb)
            } else {
                constraintLine.applyTo(this)
            }
        } else /*
         * 默认布局
         */ {
            if (layoutType == 2) {
                constraintPopup.applyTo(this)
            } else {
                constraintDefault.applyTo(this)
            }
        }

        /*
         * 高度设置
         */
        if (bean.platform == "messenger") {
            if (layoutType == 2) {
                // -2 is WRAP_CONTENT, so popup buttons grow with a two-line title while minHeight
                // keeps the floor. layoutParams must already exist, so bind is only called once
                // the view has layout params.
                layoutParams.height = -2
                minHeight = SizeUtils.dp2px(60f)
            } else {
                layoutParams.height = SizeUtils.dp2px(60f)
            }
        } else if (layoutType == 2) {
            layoutParams.height = -2
            minHeight = SizeUtils.dp2px(50f)
        } else {
            layoutParams.height = SizeUtils.dp2px(50f)
        }

        // Stored before requestLayout so that the following onMeasure uses the matching corner
        // radius.
        this.layoutType = layoutType
        requestLayout()
        /*
         * 标题限制
         */
        if (layoutType == 2) {
            tv_title_lb.maxLines = 2
            // Sizes are converted from dp and set in pixels, so the title ignores the system font
            // scale.
            tv_title_lb.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeUtils.dp2px(14f).toFloat())
        } else {
            tv_title_lb.maxLines = 1
            tv_title_lb.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeUtils.dp2px(16f).toFloat())
        }

        /*
         * 背景色彩
         */
        try {
            // parseColor throws on an unparsable colour string, and the catch falls back to a
            // fixed light background.
            setBackgroundColor(Color.parseColor(bean.colour))
        } catch (ex: Exception) {
            setBackgroundColor(0xFFE6EEFF.toInt())
        }

        /*
         * 文字色彩
         */
        if (bean.textColour == "0") {
            tv_title_lb.setTextColor(Color.WHITE)
        } else {
            tv_title_lb.setTextColor(0xFF181E27.toInt())
        }

        if (bean.platform == "chat") {
            /*
             * live chat图标
             */
            if (layoutType == 0) {
                iv_icon_lb.setImageResource(R.drawable.ic_live_chat)
            } else {
                iv_icon_lb.setImageResource(R.drawable.ic_live_chat_space)
            }
            /*
             * live chat描述
             */
            tv_title_lb.text = Utils.getApp().getString(R.string.app_live_chat_prompt)
        } else {
            /*
             * 图标
             */
            onBindIcon?.invoke(iv_icon_lb, bean.icon)
            /*
             * 文字描述
             */
            tv_title_lb.text = bean.description
        }

        /*
         * 绑定点击事件
         */
        setOnClickListener(ChatClickListener(onClickChat, bean))
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (layoutType == 1) {
            cornerRadius = SizeUtils.dp2px(4f).toFloat()
        } else {
            // Example: a button measured at 150 px tall gets a 75 px radius, which gives fully
            // round ends.
            cornerRadius = (measuredHeight / 2).toFloat()
        }
    }
}
