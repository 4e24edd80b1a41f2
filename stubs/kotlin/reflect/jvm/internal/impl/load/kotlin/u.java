package kotlin.reflect.jvm.internal.impl.load.kotlin;

/** Replacement for kotlin-reflect's MemberSignature: a member's JVM signature (name and descriptor), compared by its text. */
public final class u {
    public final String a;

    public u(String signature) {
        this.a = signature;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof u && a.equals(((u) other).a);
    }

    @Override
    public int hashCode() {
        return a.hashCode();
    }

    @Override
    public String toString() {
        return "MemberSignature(signature=" + a + ")";
    }
}
