package kotlin.reflect.jvm.internal.impl.descriptors.impl;

/**
 * Replacement for kotlin-reflect's PropertyDescriptorImpl (machine-made name): E the dispatch
 * receiver and F the extension receiver (null when absent), i whether the property is a var.
 */
public class j0_2 {
    public Object E;
    public Object F;
    public boolean i;
}
