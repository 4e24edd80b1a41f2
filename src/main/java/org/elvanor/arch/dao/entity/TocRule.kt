/*
 * Holds two optional string lists, arrows and bolds, and either may be null.
 */
package org.elvanor.arch.dao.entity

data class TocRule(
    val arrows: List<String>?,
    val bolds: List<String>?
)
