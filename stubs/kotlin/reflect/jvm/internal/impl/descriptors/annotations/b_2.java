package kotlin.reflect.jvm.internal.impl.descriptors.annotations;

import kotlin.reflect.jvm.internal.impl.name.FqName;

/** Replacement for kotlin-reflect's AnnotationDescriptor (machine-made name): one annotation, named by {@link #a()}. */
public interface b_2 {
    FqName a();
}
