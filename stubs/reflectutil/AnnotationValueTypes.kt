// Replacement for the reflection library's list of annotation argument types that are visited
// as plain values (primitives, their arrays, classes and strings).
package reflectutil

object AnnotationValueTypes {
    @JvmField
    val SIMPLE_TYPES: Set<Class<*>> = setOf(
        Int::class.javaObjectType, Char::class.javaObjectType, Byte::class.javaObjectType,
        Long::class.javaObjectType, Short::class.javaObjectType, Boolean::class.javaObjectType,
        Double::class.javaObjectType, Float::class.javaObjectType,
        IntArray::class.java, CharArray::class.java, ByteArray::class.java, LongArray::class.java,
        ShortArray::class.java, BooleanArray::class.java, DoubleArray::class.java, FloatArray::class.java,
        Class::class.java, String::class.java
    )
}
