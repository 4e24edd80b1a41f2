package razerdp.util.animation;

/**
 * The popup library's scale steps under their decompiled names: r grows from (or shrinks to) the
 * left edge, s the right edge, t and u the top edge.
 */
public final class e {
    public static final d_2 r = (d_2) new d_2().from(Direction.LEFT);
    public static final d_2 s = (d_2) new d_2().from(Direction.RIGHT);
    public static final d_2 t = (d_2) new d_2().from(Direction.TOP);
    public static final d_2 u = (d_2) new d_2().from(Direction.TOP);

    private e() {
    }
}
