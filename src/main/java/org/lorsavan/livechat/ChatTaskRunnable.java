/*
 * Runs one of two deferred actions on target: type 0 loads a WebChatSession, any other type plays
 * a HomeChatContainer's intro animations.
 */
package org.lorsavan.livechat;

public final class ChatTaskRunnable implements Runnable {
    public final int taskType;
    public final Object target;

    public ChatTaskRunnable(Object target, int taskType) {
        this.taskType = taskType;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            // target must match the type, or the cast throws ClassCastException.
            case 0:
                ((WebChatSession) this.target).load();
                return;
            default:
                HomeChatContainer.playIntroAnimations((HomeChatContainer) this.target);
                return;
        }
    }
}
