package org.elvanor.arch.api.model

/**
 * One reading plan as the plan pages list it.
 */
class PlanModel(
    var id: String = "",
    var title: String = "",
    var image: String = "",
    var planDays: String = "0",
)
