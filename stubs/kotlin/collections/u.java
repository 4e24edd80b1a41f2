package kotlin.collections;

import java.util.List;

/** Kotlin standard library's collection functions (CollectionsKt) as the app calls them under a machine-made name. */
public final class u {
    private u() {
    }

    public static <T> T e1(List<? extends T> list) {
        return CollectionsKt.single(list);
    }
}
