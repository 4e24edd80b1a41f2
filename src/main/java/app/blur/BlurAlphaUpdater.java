/*
 * Keeps a BlurImageView's image alpha in step with a running ValueAnimator: on every animation
 * frame the animated value is read and written to the view as its image alpha, and each mode does
 * this the same way.
 */
package app.blur;

import android.animation.ValueAnimator;

import razerdp.blur.BlurImageView;

public final class BlurAlphaUpdater implements ValueAnimator.AnimatorUpdateListener {
    
    public final BlurImageView imageView;
    
    public final int mode;
    
    public BlurAlphaUpdater(BlurImageView imageView, int mode) {
        this.mode = mode;
        this.imageView = imageView;
    }
    
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animated value is cast to Integer, so the animator must produce int values (for
        // example from ValueAnimator.ofInt); any other value type throws ClassCastException here.
        switch (this.mode) {
        case 0:
            int alpha = (Integer) animation.getAnimatedValue();
            imageView.setImageAlpha(alpha);
            break;
        default:
            int alpha1 = (Integer) animation.getAnimatedValue();
            imageView.setImageAlpha(alpha1);
        }
    }
}
