/*
 * Marks a BlurImageView as no longer animating once its animator ends, whatever the mode.
 * AnimatorListenerAdapter also reaches onAnimationEnd after a cancel, so the flag is cleared
 * either way.
 */
package app.blur;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import razerdp.blur.BlurImageView;

public final class BlurAnimEndListener extends AnimatorListenerAdapter {
    
    public final BlurImageView imageView;
    
    public final int mode;
    
    public BlurAnimEndListener(BlurImageView imageView, int mode) {
        this.mode = mode;
        this.imageView = imageView;
    }
    
    @Override
    public void onAnimationEnd(Animator animation) {
        // Every mode clears the same flag, so the mode value does not change the outcome.
        switch (this.mode) {
        case 0:
            BlurViewAccess.setAnimating(imageView, false);
            break;
        default:
            BlurViewAccess.setAnimating(imageView, false);
            break;
        }
    }
}
