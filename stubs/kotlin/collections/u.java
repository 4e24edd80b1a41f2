package kotlin.collections;

import java.util.Collection;
import java.util.List;

/** Kotlin standard library's collection functions (CollectionsKt) as the app calls them under a machine-made name. */
public final class u {
    private u() {
    }

    /** single() */
    public static <T> T e1(List<? extends T> list) {
        return CollectionsKt.single(list);
    }

    /** firstOrNull() */
    public static <T> T R0(List<? extends T> list) {
        return CollectionsKt.firstOrNull(list);
    }

    /** iterable contains element */
    public static <T> boolean L0(T element, Iterable<? extends T> iterable) {
        return CollectionsKt.contains(iterable, element);
    }

    /** collection + element */
    public static <T> List<T> b1(T element, Collection<? extends T> collection) {
        return CollectionsKt.plus(collection, element);
    }
}
