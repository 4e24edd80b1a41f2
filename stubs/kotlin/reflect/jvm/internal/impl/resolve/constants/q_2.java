package kotlin.reflect.jvm.internal.impl.resolve.constants;

/** Replacement for kotlin-reflect's KClassValue.Value.NormalClass: a class literal that names a non-local class. */
public final class q_2 {
    public final f_2 a;

    public q_2(f_2 value) {
        this.a = value;
    }
}
