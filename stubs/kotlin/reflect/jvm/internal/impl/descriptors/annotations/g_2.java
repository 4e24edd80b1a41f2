package kotlin.reflect.jvm.internal.impl.descriptors.annotations;

import kotlin.reflect.jvm.internal.impl.name.FqName;

/** kotlin-reflect internal: the annotations of a declaration; {@link #b} finds one by name. */
public interface g_2 extends Iterable<b_2> {
    b_2 b(FqName fqName);
}
