/*
 * One ordered entry with id, title and type; type defaults to 0 and webUrl to null.
 */
package org.elvanor.arch.api.model

data class UsageItem(
        val id: Int,
        val order: Int,
        val title: String,
        // 1 and 2 open webUrl
        val type: Int = 0,
        val webUrl: String? = null
)
