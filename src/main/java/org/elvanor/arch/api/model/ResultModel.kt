package org.elvanor.arch.api.model

/**
 * Immutable pair of non-null save and delete strings.
 */
data class ResultModel(val save:String,val delete:String)
