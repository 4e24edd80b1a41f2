package bottombar;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;

/**
 * Material's BottomAppBar with the members the app's merged insets listener reads under machine-made names (private
 * in the served one): r, s, v whether the bottom, left and right system insets pad the bar; z, B, A those insets;
 * g and e the mode and menu animators; B() and A() lay out the cutout with the fab and the menu again.
 */
public class BottomAppBar extends com.google.android.material.bottomappbar.BottomAppBar {
    public boolean r = true;
    public boolean s = true;
    public boolean v = true;
    public int z;
    public int B;
    public int A;
    public Animator g;
    public Animator e;

    public BottomAppBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void B() {
        // The layout pass places the cutout and the fab for the new insets.
        requestLayout();
    }

    public void A() {
        // The layout pass places the action menu for the new insets.
        requestLayout();
    }
}
