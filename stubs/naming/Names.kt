// kotlin-reflect's ClassId and Name under the names the app's merged kotlin-reflect copies import them by.
package naming

typealias ClassRef = kotlin.reflect.jvm.internal.impl.name.ClassId
typealias Identifier = kotlin.reflect.jvm.internal.impl.name.Name
