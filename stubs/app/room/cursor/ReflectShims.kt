// kotlin-reflect calls in the Kotlin forms the app's merged copy of its function-type helpers (ViewHelpers) writes:
// default arguments, named arguments and a built-in class looked up by its short name (the served kotlin-reflect
// carries no Kotlin metadata for its internals, so none of these forms exist on the served classes).
package app.room.cursor

import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import kotlin.reflect.jvm.internal.impl.builtins.functions.FunctionTypeKindExtractor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.resolve.constants.ConstantValue

internal fun BuiltInAnnotationDescriptor(
    builtIns: KotlinBuiltIns,
    fqName: FqName,
    allValueArguments: Map<Name, ConstantValue<*>>,
) = kotlin.reflect.jvm.internal.impl.descriptors.annotations.BuiltInAnnotationDescriptor(builtIns, fqName, allValueArguments, false)

internal fun KotlinBuiltIns.getBuiltInClassByName(simpleName: String): ClassDescriptor =
    getBuiltInClassByFqName(FqName("kotlin.$simpleName"))

internal fun functionalClassKindWithArity(packageFqName: FqName, className: String): FunctionTypeKindExtractor.KindWithArity? =
    ReflectBridge.kindWithArity(packageFqName, className)
