/*
 * Listener for the end of an animation on a SwipeMenuLayout. Its only step there reads the shared
 * static field SwipeMenuLayout.C, and that step is the same for every mode.
 */
package swipemenu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

public final class SwipeResetListener extends AnimatorListenerAdapter {

    public final SwipeMenuLayout layout;
    public final int mode;

    public SwipeResetListener(SwipeMenuLayout layout, int mode) {
        this.layout = layout;
        this.mode = mode;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Mode 0 and all other values run an identical step.
        switch (mode) {
            case 0: {
                SwipeMenuLayout current = SwipeMenuLayout.C;
            }
            break;
            default: {
                SwipeMenuLayout current = SwipeMenuLayout.C;
            }
        }
    }
}
