// The kotlin-reflect type behind a KType, as the app's merged copy of createType reads it (a).
package app.events

import app.reflection.KTypeImpl
import kotlin.reflect.KType
import kotlin.reflect.jvm.internal.impl.types.v_2

val KType.a: v_2 get() = (this as Any as KTypeImpl).a
