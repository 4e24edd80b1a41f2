package razerdp.util.animation;

/**
 * The popup library's fade step under its decompiled name: o fades in, p fades out (shared presets,
 * as the library's own), and the fields the reading popups set (l from, m to, n changed,
 * c duration, d() back to the defaults), on the served AlphaConfig's own fields.
 */
public final class b_2 extends AlphaConfig {
    public static final b_2 o = new b_2(true, true);
    public static final b_2 p = new b_2(true, true);

    static {
        o.from(0f).to(1f);
        p.from(1f).to(0f);
    }

    public b_2(boolean resetParent, boolean resetInternal) {
        super(resetParent, resetInternal);
    }

    public float getL() { return alphaFrom; }
    public void setL(float value) { alphaFrom = value; changed = true; }
    public float getM() { return alphaTo; }
    public void setM(float value) { alphaTo = value; changed = true; }
    public boolean getN() { return changed; }
    public void setN(boolean value) { changed = value; }
    public long getC() { return duration; }
    public void setC(long value) { duration = value; }

    public void d() {
        reset();
    }
}
