package carbon.animation;

import android.animation.ValueAnimator;
import android.content.res.ColorStateList;

/** Carbon (replacement): a colour state list answering as another one (state changes are not animated). */
public class AnimatedColorStateList extends ColorStateList {
    private final ColorStateList list;

    private AnimatedColorStateList(ColorStateList list) {
        super(new int[][]{new int[0]}, new int[]{list.getDefaultColor()});
        this.list = list;
    }

    /** A list answering as {@code list}; {@code listener} would be told of animation frames. */
    public static AnimatedColorStateList fromList(ColorStateList list, ValueAnimator.AnimatorUpdateListener listener) {
        return new AnimatedColorStateList(list);
    }

    @Override
    public int getColorForState(int[] stateSet, int defaultColor) {
        return list.getColorForState(stateSet, defaultColor);
    }

    @Override
    public boolean isStateful() {
        return list.isStateful();
    }
}
