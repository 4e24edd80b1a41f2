// kotlin-reflect's TypeAttributesKt.toDefaultAttributes in the extension form Kotlin callers write (the served
// kotlin-reflect carries no Kotlin metadata for its internals).
package kotlin.reflect.jvm.internal.impl.types

import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations

fun Annotations.toDefaultAttributes(): TypeAttributes = TypeAttributesKt.toDefaultAttributes(this)
