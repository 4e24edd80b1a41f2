package descriptors;

/** Replacement for the function descriptor that kotlin-reflect's copy builder builds (FunctionDescriptorImpl). */
public interface BuiltFunction extends kotlin.reflect.jvm.internal.impl.descriptors.u {
}
