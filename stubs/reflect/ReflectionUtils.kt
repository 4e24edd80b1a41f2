// Replacement for a library's internal reflection helper: a readable name for a constructor in
// error messages.
package reflect

import java.lang.reflect.Constructor

object ReflectionUtils {
    @JvmStatic
    fun describe(constructor: Constructor<*>): String =
        constructor.declaringClass.name + constructor.parameterTypes.joinToString(", ", "(", ")") { it.simpleName }
}
