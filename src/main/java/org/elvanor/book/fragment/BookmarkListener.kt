package org.elvanor.book.fragment

/**
 * The reader that a bookmark list reports to, so that its page shows the bookmarks as they
 * change.
 */
interface BookmarkListener
