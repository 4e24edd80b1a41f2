// kotlin-reflect values as the app's merged reflection copies read them: the type behind a KType (a).
package app.events

import app.reflection.KTypeImpl
import kotlin.reflect.KType
import kotlin.reflect.jvm.internal.impl.types.v_2

val KType.a: v_2 get() = (this as Any as KTypeImpl).a
