package org.elvanor.arch.api.model

import org.elvanor.arch.api.entity.PlanContentEntity
import org.elvanor.arch.api.entity.PlanEntity

/**
 * The answer to a plan sync: the new version and, when the server has changes, the plans and
 * their contents.
 */
class PlanSyncModel(
    var status: Int = 0,
    var version: String = "-1",
    var result: ResultDataBean? = null,
) {
    class ResultDataBean(
        var plan: List<PlanEntity>? = null,
        var planContent: MutableList<PlanContentEntity> = ArrayList(),
    )
}
