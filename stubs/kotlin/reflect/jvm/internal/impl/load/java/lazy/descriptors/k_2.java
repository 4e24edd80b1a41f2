package kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors;

import kotlin.reflect.jvm.internal.impl.descriptors.f_2;
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.h;
import kotlin.reflect.jvm.internal.impl.name.Name;

/**
 * Replacement for kotlin-reflect's LazyJavaPackageFragment (machine-made name): v.d is the
 * package's scope, whose w finds a Java class's descriptor by name.
 */
public class k_2 {
    public interface ClassScope {
        f_2 w(Name name, h javaClass);
    }

    public static class Members {
        public ClassScope d;
    }

    public final Members v = new Members();
}
