package kotlin.reflect.jvm.internal.impl.resolve.constants;

/** Replacement for kotlin-reflect's AnnotationValue: an annotation argument that is itself an annotation (a holds its descriptor). */
public final class a_2 {
    public final Object a;

    public a_2(Object annotation) {
        this.a = annotation;
    }
}
