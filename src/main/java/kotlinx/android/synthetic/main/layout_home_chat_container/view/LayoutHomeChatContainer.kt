package kotlinx.android.synthetic.main.layout_home_chat_container.view

import android.view.View
import androidx.constraintlayout.motion.widget.MotionLayout
import org.lorsavan.livechat.HomeChatFloatButton
import org.lorsavan.livechat.LiveChatButton
import org.lorsavan.livechat.R

// Views of layout_home_chat_container, looked up in the container view.
val View.motion_layout: MotionLayout get() = findViewById(R.id.motion_layout)
val View.fcb_home_chat: HomeChatFloatButton get() = findViewById(R.id.fcb_home_chat)
val View.lcb_live_chat: LiveChatButton get() = findViewById(R.id.lcb_live_chat)
