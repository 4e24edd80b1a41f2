// kotlin-reflect's Name and FqName under the machine-made names the app's merged kotlin-reflect
// copies use, with their text under its short name.
package ze

import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.name.Name

typealias f_2 = Name
typealias c_2 = FqName

fun Name.b(): String = asString()
fun FqName.b(): String = asString()
