// kotlin-reflect's TypeUtilsKt.asTypeProjection in the extension form Kotlin callers write (the served kotlin-reflect
// carries no Kotlin metadata for its internals).
package kotlin.reflect.jvm.internal.impl.types.typeUtil

import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.TypeProjection

fun KotlinType.asTypeProjection(): TypeProjection = TypeUtilsKt.asTypeProjection(this)
