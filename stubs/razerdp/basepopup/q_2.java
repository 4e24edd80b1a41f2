package razerdp.basepopup;

import android.graphics.drawable.Drawable;
import android.view.animation.Animation;

/**
 * The popup library's quick-popup settings under their decompiled names, over the served
 * QuickPopupConfig: f is the background, c(flag, on) switches a popup flag, b() makes the
 * showing animation and a() the dismissing one.
 */
public abstract class q_2 extends QuickPopupConfig {
    public Drawable f;

    public void c(int popupFlag, boolean enable) {
        if (enable) {
            this.flag |= popupFlag;
        } else {
            this.flag &= ~popupFlag;
        }
    }

    /** The dismissing animation. */
    public abstract Animation a();

    /** The showing animation. */
    public abstract Animation b();

    @Override
    public Drawable getBackground() {
        return f != null ? f : super.getBackground();
    }

    @Override
    public Animation getShowAnimation() {
        return b();
    }

    @Override
    public Animation getDismissAnimation() {
        return a();
    }
}
