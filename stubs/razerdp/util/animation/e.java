package razerdp.util.animation;

/**
 * The popup library's scale step under its decompiled name: the presets r grows from (or shrinks
 * to) the left edge, s the right edge, t and u the top edge; and a scale step with the fields the
 * reading popups set (l/m from x/y, n/o to x/y, p/q changed, d/e pivot, c duration), on the served
 * ScaleConfig's own fields.
 */
public class e extends d_2 {
    public static final d_2 r = (d_2) new d_2().from(Direction.LEFT);
    public static final d_2 s = (d_2) new d_2().from(Direction.RIGHT);
    public static final d_2 t = (d_2) new d_2().from(Direction.TOP);
    public static final d_2 u = (d_2) new d_2().from(Direction.TOP);

    public float getL() { return scaleFromX; }
    public void setL(float value) { scaleFromX = value; changeFrom = true; }
    public float getM() { return scaleFromY; }
    public void setM(float value) { scaleFromY = value; changeFrom = true; }
    public float getN() { return scaleToX; }
    public void setN(float value) { scaleToX = value; changeTo = true; }
    public float getO() { return scaleToY; }
    public void setO(float value) { scaleToY = value; changeTo = true; }
    public boolean getP() { return changeFrom; }
    public void setP(boolean value) { changeFrom = value; }
    public boolean getQ() { return changeTo; }
    public void setQ(boolean value) { changeTo = value; }
    public float getD() { return pivotX; }
    public void setD(float value) { pivotX = value; }
    public float getE() { return pivotY; }
    public void setE(float value) { pivotY = value; }
    public long getC() { return duration; }
    public void setC(long value) { duration = value; }
}
