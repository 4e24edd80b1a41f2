// Stand-in for the HTML-to-spans library's CSS length (HtmlSpanner's StyleValue, not served): a number
// with its unit (px, em or a fraction), turned into pixels by the reader's layout.
package net.nightwhistler.htmlspanner.style;

public class StyleValue {

    public enum Unit { PX, EM, PERCENTAGE }

    private final float value;
    private final Unit unit;

    /** A length in pixels. */
    public StyleValue(int pixels) {
        this(pixels, Unit.PX);
    }

    public StyleValue(float value, Unit unit) {
        this.value = value;
        this.unit = unit;
    }

    public Unit getUnit() {
        return unit;
    }

    public int intValue() {
        return (int) value;
    }

    public float floatValue() {
        return value;
    }

    /** Pixels for a line of the given height and text of the given size: em counts text sizes, a fraction counts line heights. */
    public float toPixels(float lineHeight, float textSize) {
        switch (unit) {
            case PX: return intValue();
            case EM: return value * textSize;
            default: return value * lineHeight;
        }
    }
}
