/*
 * A TextPaint with an extra underlineMode; any nonzero mode makes getUnderlineThickness report 0,
 * and copyFrom copies both the paint settings and the mode.
 */
package app.text;

import android.text.TextPaint;

public final class TextStylePaint extends TextPaint {
    public int underlineMode = 0;

    public TextStylePaint() {
    }

    public final void copyFrom(TextStylePaint async) {
        set(async);
        this.underlineMode = async.underlineMode;
    }

    @Override // android.graphics.Paint
    public final float getUnderlineThickness() {
        if (this.underlineMode != 0) {
            return 0.0f;
        }
        return super.getUnderlineThickness();
    }

    // The argument is ignored; the paint is always created anti-aliased.
    public TextStylePaint(int i) {
        super(1);
    }
}
