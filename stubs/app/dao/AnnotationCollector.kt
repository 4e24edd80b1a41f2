// Replacement for kotlin-reflect's visitor of an annotation nested in an array argument (the loader's anonymous
// AnnotationArgumentVisitor): it hands each visit on to the loader's visitor and, at the end, adds the finished
// annotation to the array being collected by its owner (app.dao.Dispatcher).
package app.dao

import kotlin.reflect.jvm.internal.impl.load.kotlin.p_2
import kotlin.reflect.jvm.internal.impl.load.kotlin.q_2
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.resolve.constants.a_2
import kotlin.reflect.jvm.internal.impl.resolve.constants.f_2

class AnnotationCollector : p_2 {
    var delegate: p_2? = null
    var owner: Dispatcher? = null
    var arguments: ArrayList<Any?> = ArrayList()
    var visitor: p_2? = null

    override fun H(name: Name?, value: Any?) = delegate!!.H(name, value)
    override fun n(classId: ClassId?, name: Name?): p_2 = delegate!!.n(classId, name)
    override fun o(name: Name?, enumClassId: ClassId?, enumEntryName: Name?) = delegate!!.o(name, enumClassId, enumEntryName)
    override fun w(name: Name?, value: f_2?) = delegate!!.w(name, value)
    override fun x(name: Name?): q_2 = delegate!!.x(name)

    override fun f() {
        delegate!!.f()
        (owner!!.executorService as ArrayList<Any?>).add(a_2(arguments.single()))
    }
}
