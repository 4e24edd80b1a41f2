// Shape library internals stand-in (cf. Material's CornerSize): the size of a corner within given bounds.
package shape;

import android.graphics.RectF;

public interface CornerSize {
    float getCornerSize(RectF bounds);
}
