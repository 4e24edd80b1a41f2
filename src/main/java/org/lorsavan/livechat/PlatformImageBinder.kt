package org.lorsavan.livechat

import android.widget.ImageView

/**
 * What a PlatformView shows: the chat model's platforms (extra.other), the loader of their icons
 * and what a tap on one does.
 */
class PlatformImageBinder(
    val extra: ChatModel,
    val callback: ((ImageView, String) -> Unit)?,
    val click: ((ChatBean) -> Unit)?,
)
