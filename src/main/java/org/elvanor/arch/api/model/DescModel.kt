/*
 * Holds two non-null URLs and an optional book name.
 */
package org.elvanor.arch.api.model

data class DescModel(
        val cssUrl: String,
        val url: String,
        val bookName: String?
)
