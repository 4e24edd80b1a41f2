// Stand-in for kotlin-reflect's JavaTypeAttributes as the app's merged copy builds them (with named
// arguments, which the compiled kotlin-reflect class does not offer): how a Java type is used.
package app.util

import kotlin.reflect.jvm.internal.impl.types.TypeUsage

class TypeAttributes(
    val howThisTypeIsUsed: TypeUsage,
    val isRaw: Boolean = false,
    val isForAnnotationParameter: Boolean = false,
    val visitedTypeParameters: Set<Any>? = null
)
