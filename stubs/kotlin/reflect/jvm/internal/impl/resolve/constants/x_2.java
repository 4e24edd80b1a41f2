package kotlin.reflect.jvm.internal.impl.resolve.constants;

import java.util.List;

/** Replacement for kotlin-reflect's TypedArrayValue: an array annotation argument, its elements and the array's type. */
public final class x_2 {
    public final List<?> a;
    public final Object b;

    public x_2(List<?> values, Object type) {
        this.a = values;
        this.b = type;
    }
}
