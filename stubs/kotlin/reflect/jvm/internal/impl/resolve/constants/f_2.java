package kotlin.reflect.jvm.internal.impl.resolve.constants;

import kotlin.reflect.jvm.internal.impl.name.ClassId;

/** Replacement for kotlin-reflect's ClassLiteralValue: a class literal as its class id and array nesting (Array<Array<X>> is X with 2). */
public final class f_2 {
    public final ClassId a;
    public final int b;

    public f_2(ClassId classId, int arrayNestedness) {
        this.a = classId;
        this.b = arrayNestedness;
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < b; i++) {
            text.append("kotlin/Array<");
        }
        text.append(a);
        for (int i = 0; i < b; i++) {
            text.append(">");
        }
        return text.toString();
    }
}
