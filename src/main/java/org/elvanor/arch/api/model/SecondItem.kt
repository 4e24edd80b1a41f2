package org.elvanor.arch.api.model

import toc.TocItem

/**
 * 第二层列表子项
 */
data class SecondItem(val title: String, val pieceId: String) : TocItem(1)
