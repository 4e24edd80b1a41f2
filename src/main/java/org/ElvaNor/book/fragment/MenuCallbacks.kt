package org.elvanor.book.fragment

// The list menus' choices (index, title) under the names the item click listeners use.

/** A bookmark row's menu. */
internal typealias BookmarkMenuCallback = BookmarkMenuAction

/** A note row's menu: edit or delete. */
typealias NoteMenuCallback = NoteFragment.NoteMenuItemListener

/** A recently read row's menu. */
typealias RecentReadOnBindListener = RecentReadMenuAction

/** The label list's choice, applied as the note page's label filter. */
typealias NoteFilterCallback = NoteFragment.NoteFilterSelector

/** The note page's reaction to note-label changes (kind 0: filter again, redraw, refresh the reader's marks). */
typealias NoteFragmentObserver = FragmentDataObserver
