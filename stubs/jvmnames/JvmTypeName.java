package jvmnames;

/** JvmClassName. Stand-in for a kotlin-reflect internal under its machine-made name (only the members the app's merged copies of kotlin-reflect name); not rebuilt, each call throws. */
public abstract class JvmTypeName {
    public static JvmTypeName byClassId(Object classId) { throw new UnsupportedOperationException("kotlin-reflect internals are not rebuilt"); }
    public String getInternalName() { throw new UnsupportedOperationException("kotlin-reflect internals are not rebuilt"); }
}
