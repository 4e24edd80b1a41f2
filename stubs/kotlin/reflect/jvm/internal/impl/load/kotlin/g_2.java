package kotlin.reflect.jvm.internal.impl.load.kotlin;

import java.util.List;

import kotlin.reflect.jvm.internal.impl.descriptors.r0_2;
import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.name.Name;

/**
 * Replacement for kotlin-reflect's binary annotation loader (machine-made name): t turns a plain
 * argument into a constant, o tells whether a class id is the special repeatable-container
 * annotation, p starts the visit of a nested annotation. Nothing in the app loads Kotlin metadata,
 * so only these members are given.
 */
public abstract class g_2 {
    public static Object t(g_2 loader, Name name, Object value) {
        return value;
    }

    public abstract boolean o(ClassId classId);

    public abstract p_2 p(ClassId classId, r0_2 source, List<Object> result);
}
