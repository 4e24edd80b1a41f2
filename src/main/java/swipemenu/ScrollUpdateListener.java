/*
 * Animator update listener that scrolls a SwipeMenuLayout horizontally to each animated value,
 * keeping the vertical scroll at 0.
 */
package swipemenu;

import android.animation.ValueAnimator;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

public final class ScrollUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final SwipeMenuLayout layout;
    public final int mode;

    public ScrollUpdateListener(SwipeMenuLayout layout, int mode) {
        this.layout = layout;
        this.mode = mode;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Mode 0 and every other value run the same scroll, so mode does not change the result.
        switch (mode) {
            case 0: {
                // Casting to int unboxes an Integer. An animator producing Float values would
                // throw ClassCastException here.
                int value = (int) animation.getAnimatedValue();
                layout.scrollTo(value, 0);
            } break;

            default: {
                int value = (int) animation.getAnimatedValue();
                layout.scrollTo(value, 0);
            }
        }
    }
}
