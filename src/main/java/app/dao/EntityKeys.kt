package app.dao

/** The partial rows that DAO deletes and updates match on, each bound by its adapter variant. */

/** A bookmark by book, chapter and position (delete variant 0). */
class BookmarkKey(@JvmField val bookId: String?, @JvmField val pieceId: String?, @JvmField val position: Int)

/** A label by flag, marked deleted (update variant 4). */
class FlagStatusKey(@JvmField val flag: String)

/** A note by book, chapter and text range (delete variant 5). */
class NoteRangeKey(
    @JvmField val bookId: String?,
    @JvmField val pieceId: String?,
    @JvmField val offsetStart: Int,
    @JvmField val offsetEnd: Int,
)

/** A reading record by book and chapter (delete variants 10 and 13). */
class BookPieceKey(@JvmField val bookId: String?, @JvmField val pieceId: String?)

/** A recent-read entry by book and chapter, as Dispatcher.writeEntry deletes it (delete variant 13). */
typealias RecordEntry = BookPieceKey
