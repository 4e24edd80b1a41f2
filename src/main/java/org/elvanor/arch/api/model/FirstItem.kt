/*
 * Top-level contents entry naming a section, a piece and an optional anchor.
 */
package org.elvanor.arch.api.model

import toc.TocItem

data class FirstItem(val sectionName: String, val pieceId: String, val anchorId: String?) :
    TocItem(0)
