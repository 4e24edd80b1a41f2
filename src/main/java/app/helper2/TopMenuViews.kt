package app.helper2

import android.widget.ImageView
import org.elvanor.book.R
import org.elvanor.book.view.TopMenuView

// The bookmark icon of the reader's top menu.
val TopMenuView.iv_bookmark: ImageView get() = findViewById(R.id.iv_bookmark)
