/*
 * A TocItem built with 2, carrying a title and pieceId.
 */
package org.elvanor.arch.api.model

import toc.TocItem

data class ThirdItem(val title: String, val pieceId: String) : TocItem(2)
