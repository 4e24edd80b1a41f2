package org.elvanor.arch.api.model

/**
 * The html content of one plan day.
 */
class PlanDetailContentModel(var content: String? = null)
