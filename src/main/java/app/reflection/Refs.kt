package app.reflection

import kotlin.reflect.KClass
import kotlin.reflect.KClassifier
import kotlin.reflect.KType
import kotlin.reflect.KTypeParameter
import kotlin.reflect.KTypeProjection

/** Kotlin reflection's types under the names the type-erasure helpers use. */
typealias KClassRef = KClass<*>
typealias KClassifierRef = KClassifier
typealias KTypeRef = KType
typealias KTypeParameterRef = KTypeParameter
typealias KTypeProjectionRef = KTypeProjection
