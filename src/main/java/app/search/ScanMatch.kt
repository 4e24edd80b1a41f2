/*
 * A ScanStep with two modes, fixed by the constructor used: kind 0 keeps the first c_2 node the
 * predicate accepts in an ObjectRef, and kind 1 records in found[0] whether any tested node
 * matched. The fields state and extra hold different objects for each kind, so every cast below
 * depends on kind. get returns either the node or the flag.
 */
package app.search

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import kotlin.reflect.jvm.internal.impl.descriptors.c_2
import traversal.ScanStep

/**
 * 遍历节点时的两种处理：
 * kind 为 0 时记录第一个满足条件的节点；
 * 其他情况记录是否已有节点满足条件，满足后不再继续深入。
 */
class ScanMatch : ScanStep {
    val kind: Int
    val state: Any
    val extra: Any

    constructor(predicate: ((Any?) -> Any?), found: BooleanArray) : super() {
        kind = 1
        state = predicate
        extra = found
    }

    constructor(result: Ref.ObjectRef<c_2?>, predicate: ((Any?) -> Any?)) : super() {
        kind = 0
        state = result
        extra = predicate
    }

    @Suppress("UNCHECKED_CAST")
    override fun accept(o: Any?) {
        when (kind) {
            0 -> {
                val current = o as c_2
                val ref = state as Ref.ObjectRef<c_2?>
                // Only the first accepted node is stored; later matches leave ref.element
                // unchanged.
                if (ref.element == null && (extra as ((Any?) -> Any?)).invoke(current) as Boolean) ref.element = current
            }
            else -> {}
        }
    }

    override fun test(o: Any?): Boolean {
        return when (kind) {
            0 -> {
                o as c_2
                (state as Ref.ObjectRef<*>).element == null
            }
            else -> {
                // The predicate must return a Boolean. After the first match, test returns false
                // for every later node, even nodes that don't match.
                val matched = (state as ((Any?) -> Any?)).invoke(o) as Boolean
                val found = extra as BooleanArray
                if (matched) found[0] = true
                !found[0]
            }
        }
    }

    override fun get(): Any? = when (kind) {
        0 -> (state as Ref.ObjectRef<*>).element as c_2?
        else -> (extra as BooleanArray)[0]
    }
}
