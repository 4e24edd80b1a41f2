package kotlin.collections;

/** Kotlin standard library's collectionSizeOrDefault(10) (capacity for a list built from an iterable) under a machine-made name. */
public final class q_2 {
    private q_2() {
    }

    public static int E0(Iterable<?> iterable) {
        return CollectionsKt.collectionSizeOrDefault(iterable, 10);
    }
}
