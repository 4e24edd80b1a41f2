// kotlin-reflect's ClassId under the machine-made name the app's merged kotlin-reflect copies use.
package ze

typealias b_2 = kotlin.reflect.jvm.internal.impl.name.ClassId
