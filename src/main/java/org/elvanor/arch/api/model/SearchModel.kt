/*
 * Mutable search hit holding text, position and optional book fields; the defaults allow
 * construction with no arguments.
 */
package org.elvanor.arch.api.model

data class SearchModel(
    var bookId: String? = null,
    var pieceId: String? = null,
    var position: Int = 0,
    var content: String = "",
    var url: String? = null,
    var bookName: String? = null,
    var title: String = "",
)
