// kotlin-reflect's CollectionsKt.addIfNotNull in the extension form Kotlin callers write (the served kotlin-reflect
// carries no Kotlin metadata for its internals).
package kotlin.reflect.jvm.internal.impl.utils

fun <T> MutableCollection<T>.addIfNotNull(element: T?) = CollectionsKt.addIfNotNull(this, element)
