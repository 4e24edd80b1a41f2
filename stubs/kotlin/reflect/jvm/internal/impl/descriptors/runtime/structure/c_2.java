package kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure;

import java.lang.annotation.Annotation;

/** Replacement for kotlin-reflect's ReflectJavaAnnotation: a Java annotation found by reflection, as the app wraps it. */
public final class c_2 {
    public final Annotation a;

    public c_2(Annotation annotation) {
        this.a = annotation;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof c_2 && a.equals(((c_2) other).a);
    }

    @Override
    public int hashCode() {
        return a.hashCode();
    }

    @Override
    public String toString() {
        return getClass().getName() + ": " + a;
    }
}
