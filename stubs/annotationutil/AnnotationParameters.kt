// Replacement for kotlin-reflect's DescriptorResolverUtils.getAnnotationParameterByName: the value parameter of an
// annotation class's constructor that has the given name. The descriptors here (stubs) carry no constructors, so
// no parameter is found.
package annotationutil

import kotlin.reflect.jvm.internal.impl.descriptors.f_2
import kotlin.reflect.jvm.internal.impl.descriptors.z0_2
import kotlin.reflect.jvm.internal.impl.name.Name

object AnnotationParameters {
    @JvmStatic
    fun byName(name: Name, annotationClass: f_2): z0_2? = null
}
