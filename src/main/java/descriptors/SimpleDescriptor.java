/*
 * Marker interface that adds no members to the f_2 interface it extends.
 */
package descriptors;

public interface SimpleDescriptor extends kotlin.reflect.jvm.internal.impl.descriptors.f_2 {}
