package ve;

/** Stand-in for kotlin-reflect's built-ins binary version (machine-made name): major {@link #b}, minor {@link #c}. */
public final class a_2 {
    public static final a_2 f = new a_2(1, 0);

    public final int b;
    public final int c;

    public a_2(int major, int minor) {
        this.b = major;
        this.c = minor;
    }

    @Override
    public String toString() {
        return b + "." + c;
    }
}
