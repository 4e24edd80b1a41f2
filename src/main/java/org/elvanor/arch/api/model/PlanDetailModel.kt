/*
 * Open holder of an optional list of plan content entities and an optional share string.
 */
package org.elvanor.arch.api.model

import org.elvanor.arch.api.entity.PlanContentEntity

open class PlanDetailModel(
    var list: List<PlanContentEntity>? = null,
    var share: String? = null
)
