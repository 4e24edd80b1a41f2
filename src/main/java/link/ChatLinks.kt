package link

import org.elvanor.more.util.MoreUtils

/** Opens a chat platform's link once that platform is allowed (else asks first), as LiveChatUtils.openChatBean does. */
fun openChatUrl(url: String, platform: String, callback: (() -> Unit)?) =
    MoreUtils.bindPlatformAccount(url, platform, callback)
