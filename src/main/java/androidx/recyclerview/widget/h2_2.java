package androidx.recyclerview.widget;

/**
 * Three values appended together to a points buffer, in the order c, d, e.
 */
public final class h2_2 {
    public int c;
    public int d;
    public int e;
}
