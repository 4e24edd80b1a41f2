package org.elvanor.book

import android.widget.ImageView

// The bookcase menu icon in the main screen's toolbar, null while the bookcase has no activity.
val BookCaseFragment.ivBookMenu: ImageView? get() = activity?.findViewById(org.elvanor.cag.R.id.iv_book_menu)
