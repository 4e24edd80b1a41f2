package kotlinx.android.synthetic.main.layout_live_chat_button.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import org.lorsavan.livechat.R

// Views of layout_live_chat_button, looked up in the button view.
val View.tv_title_lb: TextView get() = findViewById(R.id.tv_title_lb)
val View.iv_icon_lb: ImageView get() = findViewById(R.id.iv_icon_lb)
