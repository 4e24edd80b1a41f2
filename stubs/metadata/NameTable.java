package metadata;

/** kotlin-reflect's NameResolver (string table of a class's metadata) as the app's merged copy names it; not rebuilt. */
public interface NameTable {
    String getString(int index);

    String qualifiedClassName(int index);

    boolean isLocalName(int index);
}
