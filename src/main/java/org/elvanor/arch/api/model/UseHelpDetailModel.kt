/*
 * Carries a titled text entry with numeric id, status and timestamp.
 */
package org.elvanor.arch.api.model

data class UseHelpDetailModel(
    val content: String,
    val date: Long,
    val id: Int,
    val status: String,
    val title: String
)
