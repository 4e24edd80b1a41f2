package kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure;

import kotlin.reflect.jvm.internal.impl.name.FqName;
import kotlin.reflect.jvm.internal.impl.name.Name;

/** Replacement for kotlin-reflect's ReflectJavaClass (machine-made name): a as the Java class, d() its qualified name, g() its simple name. */
public final class h {
    public final Class<?> a;

    public h(Class<?> klass) {
        this.a = klass;
    }

    public FqName d() {
        return new FqName(a.getName().replace('$', '.'));
    }

    public Name g() {
        return Name.identifier(a.getSimpleName());
    }
}
