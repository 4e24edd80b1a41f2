// Shape library internals stand-in (cf. Material's AbsoluteCornerSize): a fixed corner size.
package shape;

import android.graphics.RectF;

public class AbsoluteSize implements CornerSize {
    public final float size;

    public AbsoluteSize(float size) {
        this.size = size;
    }

    @Override
    public float getCornerSize(RectF bounds) {
        return size;
    }
}
