package carbon.drawable;

import android.content.res.ColorStateList;

/** Carbon (replacement): holder of the colour state list whose alpha follows the parent's. */
public class AlphaWithParentDrawable {
    /** A colour state list used by drawables that multiply their alpha with the parent view's. */
    public static class AlphaWithParentColorStateList extends ColorStateList {
        public AlphaWithParentColorStateList(int[][] states, int[] colors) {
            super(states, colors);
        }
    }
}
