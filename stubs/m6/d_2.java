package m6;

/** TypeSignatureMapping (computeInternalName). Stand-in for a kotlin-reflect internal under its machine-made name (only the members the app's merged copies of kotlin-reflect name); not rebuilt, each call throws. */
public final class d_2 {
    public static String m(Object classDescriptor, Object typeMappingConfiguration) { throw new UnsupportedOperationException("kotlin-reflect internals are not rebuilt"); }
}
