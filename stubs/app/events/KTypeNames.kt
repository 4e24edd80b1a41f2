// kotlin-reflect values as the app's merged reflection copies read them: the type behind a KType (a), a class id's qualified name.
package app.events

import app.reflection.KTypeImpl
import kotlin.reflect.KType
import kotlin.reflect.jvm.internal.impl.types.v_2

val KType.a: v_2 get() = (this as Any as KTypeImpl).a

/** The class id's fully qualified name, as the merged annotation lookup compares it. */
fun kotlin.reflect.jvm.internal.impl.name.ClassId.asQualifiedName(): kotlin.reflect.jvm.internal.impl.name.FqName = asSingleFqName()
