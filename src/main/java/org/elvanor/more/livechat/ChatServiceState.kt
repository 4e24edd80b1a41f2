package org.elvanor.more.livechat

/** Whether the background chat service may run; the chat screen stops it while it is open. */
object ChatServiceState {
    @JvmStatic
    fun setIsRunning(running: Boolean) = LiveChatUtils.setChatServiceRunning(running)
}
