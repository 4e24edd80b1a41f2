package kotlinx.android.synthetic.main.layout_live_chat_container.view

import android.view.View
import android.widget.LinearLayout
import org.lorsavan.livechat.LiveChatButton
import org.lorsavan.livechat.R

// Views of layout_live_chat_container, looked up in the container view.
val View.lcb_live_chat: LiveChatButton get() = findViewById(R.id.lcb_live_chat)
val View.ll_chat_multi: LinearLayout get() = findViewById(R.id.ll_chat_multi)
