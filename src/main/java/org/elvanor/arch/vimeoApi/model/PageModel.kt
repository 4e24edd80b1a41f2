/*
 * The paging block of an album response; next may be null.
 */
package org.elvanor.arch.vimeoApi.model

data class PageModel(
    val next: String?
)
