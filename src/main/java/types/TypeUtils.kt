package types

import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

object TypeUtils {
    /** The JSON type [raw]<[arguments]>, e.g. Map<String, String>. */
    @JvmStatic
    fun parameterized(raw: Type, vararg arguments: Type): TypeToken<*> = TypeToken.getParameterized(raw, *arguments)
}
