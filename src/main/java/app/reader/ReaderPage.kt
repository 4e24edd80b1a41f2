package app.reader

import com.example.newbiechen.ireader.widget.page.PageView
import org.elvanor.book.BookReadActivity

/** The reader's page view. */
val BookReadActivity.pageView: PageView
    get() = findViewById(org.elvanor.book.R.id.page_view)
