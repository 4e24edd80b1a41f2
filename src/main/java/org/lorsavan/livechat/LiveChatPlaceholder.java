package org.lorsavan.livechat;

/**
 * The home chat container's animation helper; it holds the container's motion layout.
 */
public final class LiveChatPlaceholder {
    public final androidx.constraintlayout.motion.widget.MotionLayout motionLayout;

    public LiveChatPlaceholder(androidx.constraintlayout.motion.widget.MotionLayout motionLayout) {
        this.motionLayout = motionLayout;
    }
}
