// kotlin-reflect's descriptor extension (DescriptorUtilsKt.getFqNameUnsafe) in the extension form Kotlin callers
// write; the served kotlin-reflect carries no Kotlin metadata for its internals, so Kotlin sees only the static method.
package kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil

import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor
import kotlin.reflect.jvm.internal.impl.name.FqNameUnsafe

val DeclarationDescriptor.fqNameUnsafe: FqNameUnsafe
    get() = DescriptorUtilsKt.getFqNameUnsafe(this)
