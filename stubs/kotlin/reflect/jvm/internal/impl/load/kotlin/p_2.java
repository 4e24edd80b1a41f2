package kotlin.reflect.jvm.internal.impl.load.kotlin;

import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.resolve.constants.f_2;

/**
 * Replacement for kotlin-reflect's annotation argument visitor (KotlinJvmBinaryClass.AnnotationArgumentVisitor)
 * under the machine-made names the app's merged classes implement: H a plain value, w a class literal,
 * o an enum entry, n a nested annotation, x an array, f the end.
 */
public interface p_2 {
    void H(Name name, Object value);

    p_2 n(ClassId classId, Name name);

    void o(Name name, ClassId enumClassId, Name enumEntryName);

    void w(Name name, f_2 value);

    q_2 x(Name name);

    void f();
}
