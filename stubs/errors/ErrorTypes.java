package errors;

/** ErrorUtils. Stand-in for a kotlin-reflect internal under its machine-made name (only the members the app's merged copies of kotlin-reflect name); not rebuilt, each call throws. */
public final class ErrorTypes {
    public static boolean isError(Object descriptor) { throw new UnsupportedOperationException("kotlin-reflect internals are not rebuilt"); }
}
