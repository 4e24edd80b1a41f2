package cf;

/** JvmClassName. Stand-in for a kotlin-reflect internal under its machine-made name (only the members the app's merged copies of kotlin-reflect name); not rebuilt, each call throws. */
public final class b_2 {
    public static b_2 b(Object classId) { throw new UnsupportedOperationException("kotlin-reflect internals are not rebuilt"); }
    public String e() { throw new UnsupportedOperationException("kotlin-reflect internals are not rebuilt"); }
}
