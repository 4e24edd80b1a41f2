/*
 * Response wrapper that pairs a PlanDetailModel result with an integer status code.
 */
package org.elvanor.arch.api.model

class PlanDetailJsonModel(
    val result: PlanDetailModel,
    val status: Int
)
