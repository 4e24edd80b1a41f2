package kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure;

import kotlin.reflect.jvm.internal.impl.name.ClassId;

/** kotlin-reflect's ReflectClassUtilKt.getClassId (a Java class's class id) as the app calls it under a machine-made name. */
public final class b_2 {
    private b_2() {
    }

    public static ClassId a(Class<?> clazz) {
        return ReflectClassUtilKt.getClassId(clazz);
    }
}
