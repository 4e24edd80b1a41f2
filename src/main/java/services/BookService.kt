package services

import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder

/**
 * The book module's entry points that other modules reach through the service registry.
 */
interface BookService {
    fun downloadBook(bookId: String, holder: ScreenViewHolder)

    /** Shows a running download of the book on the holder again. */
    fun attachDownloadListener(bookId: String, holder: ScreenViewHolder) = downloadBook(bookId, holder)

    fun deleteBookIndex(bookId: String, pieceId: String?)

    fun addToBookCase(
        cover: String, id: String, detail: String, title: String,
        category: String, coverPath: String
    )

    fun openBookReader(bookId: String, pieceId: String?, bookName: String, reason: String?)

    fun openHtmlArticle(bookId: String, pieceId: String, title: String?)

    fun openUrlArticle(url: String, mode: String, bookId: String?, pieceId: String?, fontLevel: Int)
}
