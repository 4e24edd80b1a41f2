/*
 * Marker interface that adds no members to the b_2 interface it extends.
 */
package descriptors;

public interface AnnotatedDescriptor extends kotlin.reflect.jvm.internal.impl.descriptors.annotations.b_2 {}
