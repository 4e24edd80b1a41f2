package org.elvanor.arch.api.model

/**
 * Immutable result carrying optional book labels, notes, marks, a delete value and page total.
 */
data class Result(val bookLabel: String?,
                  val noteLabel: String?,
                  val bookNote: String?,
                  val totalPage: Int,
                  val delete: String?,
                  val bookMark: String?)
