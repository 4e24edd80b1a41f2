/*
 * Groups a list of UserMessage values under one user id string.
 */
package org.elvanor.arch.api.model

data class UserMessageModel(
    val message: List<UserMessage>,
    val userId: String
)
