/*
 * Adapts an OtherChatContainer to the page it is shown on. When adapt runs, it reads the current
 * page name and queues a ChatContainerLayoutTask on the container, with mode 0 or 1 for the two
 * page names it recognises; on any other page it does nothing.
 */
package org.elvanor.more.livechat;

import org.lorsavan.livechat.OtherChatContainer;
import org.lorsavan.screenadapt.adapt.ViewAttachAdapter;

public final class ChatPageLauncher extends ViewAttachAdapter {
    public final OtherChatContainer chatContainer;

    public ChatPageLauncher(OtherChatContainer otherChatContainer) {
        super(otherChatContainer);
        this.chatContainer = otherChatContainer;
    }

    @Override
    public final void adapt() {
        boolean equals = LiveChatUtils.getCurrentPageName().equals("视频播放页");
        OtherChatContainer otherChatContainer = this.chatContainer;
        if (equals) {
            // post defers the layout task to the container's queue instead of running it inside
            // adapt.
            otherChatContainer.post(new ChatContainerLayoutTask(otherChatContainer, 0));
        } else if (LiveChatUtils.getCurrentPageName().equals("文章阅读页")) {
            otherChatContainer.post(new ChatContainerLayoutTask(otherChatContainer, 1));
        }
    }
}
