package kotlin.reflect.jvm.internal.impl.load.kotlin;

import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.resolve.constants.f_2;

/**
 * Replacement for kotlin-reflect's annotation array argument visitor (KotlinJvmBinaryClass.AnnotationArrayArgumentVisitor)
 * under the machine-made names the app's merged classes implement: p0 a plain element, l0 an enum entry,
 * Y a class literal, u0 a nested annotation, f the end.
 */
public interface q_2 {
    void p0(Object value);

    void l0(ClassId enumClassId, Name enumEntryName);

    void Y(f_2 value);

    p_2 u0(ClassId classId);

    void f();
}
