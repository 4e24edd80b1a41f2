/*
 * Pairs a required list of UsageItem entries with a status string.
 */
package org.elvanor.arch.api.model

data class UsageHelpModel(
        val list: List<UsageItem>,
        val status: String
)
