package androidx.coordinatorlayout.widget

import aztec.EncodeState
import org.elvanor.arch.api.entity.PlanContentEntity
import org.elvanor.arch.api.entity.PlanEntity

/**
 * Orderings selected by kind: 14 and 15 put plans finished most recently first, 16 puts a day's
 * plan contents in their order number, and 22 puts the Aztec encoding state with the fewest bits
 * first.
 */
class i_2(private val kind: Int) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int = when (kind) {
        14, 15 -> (b as PlanEntity).finishDate.compareTo((a as PlanEntity).finishDate)
        16 -> (a as PlanContentEntity).orderNum.compareTo((b as PlanContentEntity).orderNum)
        22 -> (a as EncodeState).bitCount - (b as EncodeState).bitCount
        else -> 0
    }
}
