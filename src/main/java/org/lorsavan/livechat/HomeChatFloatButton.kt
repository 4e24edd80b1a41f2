/*
 * Constraint layout that inflates a float button. Its count setter stores the value and pushes it
 * to badge_view_fb. When it is built from a LifecycleOwner context, it registers for ChatConfig
 * updates, and it installs a default MenuClickListener.
 */
package org.lorsavan.livechat

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.lifecycle.LifecycleOwner
import carbon.widget.ConstraintLayout
import app.ui.listener.MenuClickListener
import kotlinx.android.synthetic.main.layout_home_chat_float_btn.view.*

class HomeChatFloatButton : ConstraintLayout {

    companion object {
        const val DEFAULT_COUNT = 0
    }

    var count = DEFAULT_COUNT
        set(value) {
            // The setter reads badge_view_fb, so it works only after the constructor has inflated
            // the layout.
            field = value
            badge_view_fb.setNumber(value)
        }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
            : super(context, attrs, defStyleAttr) {
        View.inflate(context, R.layout.layout_home_chat_float_btn, this)

        // Only an LifecycleOwner context gets ChatConfig refreshes.
        if (context is LifecycleOwner) {
            ChatConfig.observe(context, ChatFloatButtonRefresher(this))
        }
        // Any later setOnClickListener call, such as the ones in HomeChatContainer, replaces this
        // listener.
        setOnClickListener(MenuClickListener(1));
    }

}
