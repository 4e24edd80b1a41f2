/*
 * Sync reply carrying a nullable result plus an integer version and status.
 */
package org.elvanor.arch.api.model

data class BookSyncModel(
        val result: Result?,
        val version: Int,
        val status: Int
)
