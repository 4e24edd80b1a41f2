// kotlin-reflect's ClassDescriptor.getUnsubstitutedInnerClassesScope under the machine-made name (b0) that the
// download store's merged class lookup (FileDownloadDatabase.findClassDescriptor) calls; the stand-in descriptors
// (descriptors.f_2) carry no nested classes, so there is no scope to give.
package app.download.db

import kotlin.reflect.jvm.internal.impl.descriptors.f_2
import kotlin.reflect.jvm.internal.impl.incremental.components.LookupLocation
import kotlin.reflect.jvm.internal.impl.name.Name

internal interface ClassifierScope {
    fun a(name: Name, location: LookupLocation): Any?
}

internal fun f_2.b0(): ClassifierScope? = null
