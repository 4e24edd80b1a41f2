package org.elvanor.book.fragment

/**
 * The reader that a note list reports to, so that its page shows the notes as they change.
 */
interface PieceListener
