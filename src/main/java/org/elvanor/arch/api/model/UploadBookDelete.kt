/*
 * Wraps a single required flag string; unlike SyncBookDelete, the flag has no default.
 */
package org.elvanor.arch.api.model

data class UploadBookDelete(
    val flag: String
)
