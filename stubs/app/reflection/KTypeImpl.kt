// Stand-in for kotlin-reflect's internal KTypeImpl as the app's merged copy of createType/jvmErasure
// names it (a: the type, e(): its classifier, g: the shared instance); not rebuilt, only compiled.
package app.reflection

import kotlin.reflect.KClassifier
import kotlin.reflect.jvm.internal.impl.types.v_2

class KTypeImpl(@JvmField val a: v_2, val computeJavaType: Any?) {
    fun e(): KClassifier? = throw UnsupportedOperationException("kotlin-reflect internals are not rebuilt")

    companion object {
        @JvmField
        val g: Any? = null
    }
}
