package kotlinx.android.synthetic.main.layout_home_chat_float_btn.view

import android.view.View
import android.widget.ImageView
import carbon.custom.BadgeView
import org.lorsavan.livechat.R

// Views of layout_home_chat_float_btn, looked up in the button view.
val View.badge_view_fb: BadgeView get() = findViewById(R.id.badge_view_fb)
val View.iv_image_fb: ImageView get() = findViewById(R.id.iv_image_fb)
