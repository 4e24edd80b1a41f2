package kotlin.reflect.jvm.internal.impl.descriptors;

/** Replacement for kotlin-reflect's SourceElement.NO_SOURCE holder (machine-made name): a holds the empty source. */
public final class s0_2 {
    public static final r0_2 a = new r0_2() {
        @Override
        public String toString() {
            return "NO_SOURCE";
        }
    };

    private s0_2() {
    }
}
