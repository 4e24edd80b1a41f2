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

/** Shortens the add-label button's text once it grows past half the screen. */
typealias AddLabelLayoutListener = LabelLayoutListener

/** A book search result row: opens the chapter at the hit. */
typealias DragContainerClickListener = BookListClickListener

/** Kind 2: the book search results scroll back to the top. */
typealias DragViewHolderRunnable = DelayedActionRunnable
