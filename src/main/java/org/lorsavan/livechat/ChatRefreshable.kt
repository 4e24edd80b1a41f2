package org.lorsavan.livechat

/**
 * A view that shows the chat state and is refreshed when the chat settings change.
 */
interface ChatRefreshable {
    fun refresh()
}
