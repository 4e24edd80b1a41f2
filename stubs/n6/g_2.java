package n6;

/** Stand-in for kotlin-reflect's KotlinClassFinder helpers (machine-made name): s finds the Kotlin class of a class id; the stand-in finder reads no metadata, so it finds none. */
public final class g_2 {
    private g_2() {
    }

    /** A list of one element (kotlin's listOf under a machine-made name). */
    public static java.util.List<Object> f0(Object element) {
        return java.util.Collections.singletonList(element);
    }

    public static Object s(Object finder, kotlin.reflect.jvm.internal.impl.name.ClassId classId, Object metadataVersion) {
        return null;
    }
}
