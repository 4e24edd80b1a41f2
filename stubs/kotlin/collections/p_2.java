package kotlin.collections;

/** Kotlin standard library's CollectionsKt.throwIndexOverflow (an index past Int.MAX_VALUE) under a machine-made name. */
public final class p_2 {
    private p_2() {
    }

    public static void D0() {
        CollectionsKt.throwIndexOverflow();
    }
}
