package kotlin.reflect.jvm.internal.impl.load.java.lazy;

import java.util.List;

import kotlin.reflect.jvm.internal.impl.name.FqName;

/** Replacement for kotlin-reflect's LazyJavaPackageFragmentProvider (machine-made name): b gives the package fragments of a package name. */
public interface e {
    List<?> b(FqName fqName);
}
