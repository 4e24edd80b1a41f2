package org.elvanor.book.view

/** The reader's menu-hiding end action, under the name the reader screen imports. */
typealias HideViewAction = org.elvanor.book.HideViewAction
