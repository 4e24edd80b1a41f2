/*
 * Pushes a recomputed count to the float button on each refresh.
 */
package org.lorsavan.livechat;

public final class ChatFloatButtonRefresher implements ChatRefreshable {
    public final HomeChatFloatButton button;

    public ChatFloatButtonRefresher(HomeChatFloatButton homeChatFloatButton) {
        this.button = homeChatFloatButton;
    }

    @Override
    public final void refresh() {
        HomeChatFloatButton homeChatFloatButton = this.button;
        // When chat is unavailable the count stays 0 and ChatConfig is not read.
        int count = 0;
        if (ChatAvailability.isChatAvailable()) {
            ChatConfig chatConfig = ChatConfig.instance;
            // Until isOpenedPref is true the count is 1; after that it is getMsgNum.
            count = !chatConfig.isOpenedPref() ? 1 : chatConfig.getMsgNum();
        }
        homeChatFloatButton.setCount(count);
    }
}
