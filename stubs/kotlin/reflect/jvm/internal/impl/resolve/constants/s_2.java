package kotlin.reflect.jvm.internal.impl.resolve.constants;

/** Replacement for kotlin-reflect's KClassValue: an annotation argument that is a class literal. */
public final class s_2 {
    public final q_2 a;

    public s_2(q_2 value) {
        this.a = value;
    }

    @Override
    public String toString() {
        return a.a + "::class";
    }
}
