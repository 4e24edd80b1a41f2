package org.elvanor.book.fragment

/**
 * The reader that the table of contents opens pieces in.
 */
interface PieceListener
