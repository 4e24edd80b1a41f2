/*
 * A TocItem built with the argument 1 that points at a piece id and an optional anchor id.
 */
package org.elvanor.arch.api.model

import toc.TocItem

data class OtherItem(
    val title: String,
    val pieceId: String,
    val anchorId: String?
) : TocItem(1)
