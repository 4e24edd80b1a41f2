/*
 * Book detail payload holding a version and description, with optional updates and table of
 * contents.
 */
package org.elvanor.arch.api.model

data class BookDetailModel(
        val update: List<DetailUpdateItem>? = null,
        val version: Int,
        val desc: DescModel,
        val tableOfContent: List<FirstItem>? = null
)
