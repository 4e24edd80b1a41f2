package fab;

import android.content.Context;
import android.util.AttributeSet;

/** Material's ExtendedFloatingActionButton with the members the app's merged size reads under machine-made names (private in the served one): K and L the extended start and end padding, the collapsed padding. */
public class ExtendedFloatingActionButton extends com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton {
    public int K;
    public int L;

    public ExtendedFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        K = getPaddingStart();
        L = getPaddingEnd();
    }

    /** Without a collapsed size set, the collapsed button is the icon plus twice the smaller extended padding on each side. */
    public int getCollapsedPadding() {
        return Math.min(K, L);
    }
}
