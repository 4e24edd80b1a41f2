package le;

import java.util.List;

import kotlin.reflect.jvm.internal.impl.types.Variance;

/** FunctionClassDescriptor. Stand-in for a kotlin-reflect internal under its machine-made name (only the members the app's merged copies of kotlin-reflect name); not rebuilt, each call throws. */
public abstract class c_2 {
    /** Its type parameters. */
    public List<TypeParameter> v;

    public abstract Object v0();

    /** A type parameter: U() its variance, getName() its name (b() the text), h() its default type. */
    public interface TypeParameter {
        Variance U();
        NameRef getName();
        Object h();
    }

    public interface NameRef {
        String b();
    }
}
