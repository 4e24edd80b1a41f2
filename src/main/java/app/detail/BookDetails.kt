package app.detail

import org.elvanor.arch.api.model.BookDetailModel

/** The name of the table-of-contents section that holds chapter [pieceId], or null. */
fun BookDetailModel.findSectionName(pieceId: String?): String? =
    tableOfContent?.firstOrNull { it.pieceId == pieceId }?.sectionName
