package kotlin.reflect.jvm.internal.impl.descriptors.annotations;

import java.util.Collections;
import java.util.Iterator;

import kotlin.reflect.jvm.internal.impl.name.FqName;

/** Replacement for kotlin-reflect's Annotations (machine-made name): the annotations of a declaration. */
public interface g_2 extends Iterable<b_2> {
    @Override
    default Iterator<b_2> iterator() {
        return Collections.emptyIterator();
    }

    /** The annotation named {@code fqName}, or null. */
    default b_2 b(FqName fqName) {
        for (b_2 annotation : this) {
            if (fqName.equals(annotation.a())) return annotation;
        }
        return null;
    }

    default boolean isEmpty() {
        return !iterator().hasNext();
    }
}
